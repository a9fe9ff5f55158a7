// Stands in for the Vungle SDK's MRAID ad web view widget: its touch handler.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public class MRAIDAdWidget {
    /** The widget takes no touch for itself: the event goes on to the ad's web view. */
    public static boolean a(MRAIDAdWidget widget, View view, MotionEvent event) {
        return false;
    }
}
