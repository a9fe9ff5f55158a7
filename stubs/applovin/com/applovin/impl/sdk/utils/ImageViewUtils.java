// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
    public static void f(android.net.Uri a0, android.widget.ImageView a1) {
    }

    public static void e(android.net.Uri a0, android.widget.ImageView a1) {
    }

    public static void d(android.net.Uri a0, android.widget.ImageView a1) {
    }
}
