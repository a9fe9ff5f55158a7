// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.j_2), as the merged runners call it.
package com.applovin.impl.sdk;

public class j_2 {
    public static void j(j_2 target) {
    }
}
