// Stand-in for an AppLovin SDK internal (the merged runner calls its static B).
package com.applovin.impl;

public class t1_2 {
    public static void B(t1_2 target) {
    }
}
