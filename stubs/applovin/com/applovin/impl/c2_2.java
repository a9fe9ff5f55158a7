// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.c2_2), which no registry here serves.
package com.applovin.impl;

public class c2_2 {
    public static void c(c2_2 target) {
    }
}
