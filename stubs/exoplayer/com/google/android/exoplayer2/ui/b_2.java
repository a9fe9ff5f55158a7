// Stands in for ExoPlayer's time bar view under its shrunk name: the scrubber scale and bounds, stopping a scrub.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class b_2 extends View {
    /** The scrubber's scale. */
    public float F;
    /** The seek bounds. */
    public final Rect b = new Rect();
    /** Whether a scrub is going on. */
    public boolean scrubbing;

    public b_2(Context context) {
        super(context);
    }

    /** Stops the scrub; canceled tells whether the position goes back. */
    public void f(boolean canceled) {
        scrubbing = false;
        invalidate();
    }
}
