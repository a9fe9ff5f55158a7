// Stand-in for an internal class of the ironSource SDK (com.ironsource.hl), which no registry here serves.
package com.ironsource;

public class hl {
    public static void j(hl target) {
    }

    public static void l(hl target) {
    }

    public static void s(hl a0, com.unity3d.mediation.LevelPlayAdError a1) {
    }

    public static void m(hl target) {
    }
}
