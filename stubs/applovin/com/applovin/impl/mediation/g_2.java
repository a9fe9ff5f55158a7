// Stand-in for an AppLovin SDK internal (DownloadTask kind 2 calls its static t, TaskRunner kind 2 its adapter-init step c).
package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public class g_2 {
    public static void t(g_2 target, ViewGroup container, Lifecycle lifecycle, Activity activity) {
    }

    public static void c(g_2 target, MaxAdapter.OnCompletionListener listener, MaxAdapterInitializationParameters parameters, Activity activity) {
    }
}
