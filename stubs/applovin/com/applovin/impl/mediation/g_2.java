// Stand-in for an AppLovin SDK internal (DownloadTask kind 2 calls its static t).
package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

public class g_2 {
    public static void t(g_2 target, ViewGroup container, Lifecycle lifecycle, Activity activity) {
    }
}
