// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.i2_2), which no registry here serves.
package com.inmobi.media;

import android.view.ViewGroup;

public class i2_2 {
    public static void a(i2_2 target, ViewGroup parent, yd value) {
    }
}
