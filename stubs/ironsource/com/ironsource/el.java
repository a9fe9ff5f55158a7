// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class el {
    public static void l(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }

    public static void f(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }
}
