// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl;

public class d0_2 {
    public static void a(d0_2 a0, android.view.View a1) {
    }
}
