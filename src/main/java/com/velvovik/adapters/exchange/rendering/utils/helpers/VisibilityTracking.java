// The exchange renderer's tracking of one view for one threshold: its log tag, its state, its
// exposure check and the view's rect on screen.
package com.velvovik.adapters.exchange.rendering.utils.helpers;

import android.graphics.Rect;

import com.velvovik.adapters.exchange.rendering.utils.exposure.ExposureChecker;

public final class VisibilityTracking {
    public final String tag;
    public final State state;
    public final ExposureChecker checker = new ExposureChecker();
    public final Rect globalRect = new Rect();

    public VisibilityTracking(String tag, State state) {
        this.tag = tag;
        this.state = state;
    }

    /**
     * How much of the view must show (a percentage, or dp² in the area modes) for how long (in
     * ms); when it first showed that much and whether it was viewed.
     */
    public static final class State {
        public final int threshold;
        public final long durationMs;
        public long firstShownAt = Long.MIN_VALUE;
        public boolean viewed;

        public State(int threshold, long duration) {
            this.threshold = threshold;
            durationMs = duration;
        }
    }
}
