// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class j12 {
    public static void b(j12 a0, android.graphics.SurfaceTexture a1) {
    }
}
