// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.w3_2), which no registry here serves.
package com.applovin.impl;

public class w3_2 {
    public static void a(w3_2 target) {
    }

    public static void b(w3_2 target) {
    }
}
