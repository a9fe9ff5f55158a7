// Stand-in for an internal class of the ironSource SDK (com.ironsource.el), which no registry here serves.
package com.ironsource;

public class el {
    public static void r(el target) {
    }

    public static void l(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }

    public static void f(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }
}
