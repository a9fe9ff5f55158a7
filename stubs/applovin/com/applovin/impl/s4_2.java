// Stand-in for an AppLovin SDK internal (com.applovin.impl.s4_2), as the merged runners call it.
package com.applovin.impl;

public class s4_2 {
    public static void a(s4_2 target) {
    }
}
