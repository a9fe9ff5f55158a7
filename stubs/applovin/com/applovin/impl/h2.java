// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl;

public class h2 {
    public static void a(h2 a0, android.content.Context a1) {
    }
}
