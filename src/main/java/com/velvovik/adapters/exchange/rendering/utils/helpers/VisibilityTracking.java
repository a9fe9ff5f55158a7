// The exchange renderer's tracking of one view for one threshold: its log tag (a), its state (b),
// its exposure check (c) and the view's rect on screen (d).
package com.velvovik.adapters.exchange.rendering.utils.helpers;

import android.graphics.Rect;

import com.velvovik.adapters.exchange.rendering.utils.exposure.ExposureChecker;

public final class VisibilityTracking {
    public final String a;
    public final State b;
    public final ExposureChecker c = new ExposureChecker();
    public final Rect d = new Rect();

    public VisibilityTracking(String tag, State state) {
        a = tag;
        b = state;
    }

    /**
     * How much of the view must show (b: a percentage, or dp² in the area modes) for how long (a_6,
     * in ms); when it first showed that much (d) and whether it was viewed (c).
     */
    public static final class State {
        public final int b;
        public final long a_6;
        public long d = Long.MIN_VALUE;
        public boolean c;

        public State(int threshold, long duration) {
            b = threshold;
            a_6 = duration;
        }
    }
}
