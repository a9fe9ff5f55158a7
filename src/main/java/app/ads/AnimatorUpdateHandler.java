/*
 * Copies each animation frame's value, which must be a Float, into view.F and then calls
 * view.invalidate(view.b) so the view redraws.
 */
package app.ads;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.exoplayer2.ui.b_2 view;

    public AnimatorUpdateHandler(com.google.android.exoplayer2.ui.b_2 view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        com.google.android.exoplayer2.ui.b_2 view = this.view;
        // Throws NullPointerException here if no view was given.
        view.getClass();
        view.F = (Float) animation.getAnimatedValue();
        view.invalidate(view.b);
    }
}
