// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Y1) (the merged runner calls its static a).
package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;

public class Y1_2 {
    public static void a(Y1_2 target, T1_2 request, Handler handler, Z1_2 config, WebView webView) {
    }
}
