// Stand-in for an internal class of the ironSource SDK (com.ironsource.vj), which no registry here serves.
package com.ironsource;

public class vj {
    public static void c(com.unity3d.ironsourceads.InitListener target) {
    }
}
