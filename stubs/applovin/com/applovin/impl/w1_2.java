// Stand-in for an AppLovin SDK internal (com.applovin.impl.w1_2), as the merged runners call it.
package com.applovin.impl;

public class w1_2 {
    public static void a(w1_2 target) {
    }
}
