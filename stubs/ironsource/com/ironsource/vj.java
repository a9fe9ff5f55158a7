// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class vj {
    public static void b(nr a0, com.unity3d.ironsourceads.InitListener a1) {
    }

    public static void c(com.unity3d.ironsourceads.InitListener target) {
    }
}
