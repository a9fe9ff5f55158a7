// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class pl {
    public static void f(pl a0, com.unity3d.mediation.LevelPlayAdInfo a1) {
    }

    public static void e(pl a0, com.unity3d.mediation.LevelPlayAdError a1) {
    }

    public static void h(pl a0, rl a1) {
    }

    public static void k(pl target) {
    }
}
