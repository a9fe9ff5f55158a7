// Stand-in for an AppLovin SDK internal (DownloadTask kind 1 calls its static b).
package com.applovin.impl;

import android.app.Activity;

public class a1_2 {
    public static void b(a1_2 target, com.applovin.impl.adview.a_2 view, Activity activity, String url) {
    }
}
