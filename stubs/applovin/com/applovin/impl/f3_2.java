// Stand-in for an AppLovin SDK internal that the merged runner calls h() on.
package com.applovin.impl;

public class f3_2 {
    public void h() {
    }
}
