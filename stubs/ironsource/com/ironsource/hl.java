// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class hl {
    public static void s(hl a0, com.unity3d.mediation.LevelPlayAdError a1) {
    }
}
