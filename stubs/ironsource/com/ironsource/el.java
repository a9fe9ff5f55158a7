// Stand-in for an internal class of the ironSource SDK (com.ironsource.el), which no registry here serves.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class el {
    public static void q(LevelPlayAdInfo info, LevelPlayAdError error, el target) {
    }

    public static void r(el target) {
    }

    public static void m(el target) {
    }

    public static void l(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }

    public static void f(com.unity3d.mediation.LevelPlayAdInfo a0, el a1) {
    }

    public static void k(el target) {
    }
}
