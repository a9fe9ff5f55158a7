// The height animation of a view on the SDK's integration page: the view follows the animated value back to its height (b).
package com.velvovik.internal.integration;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class h_2 implements ValueAnimator.AnimatorUpdateListener {
    public final View a;
    public final int b;

    public h_2(View view, int height) {
        a = view;
        b = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = a.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        a.setLayoutParams(params);
    }
}
