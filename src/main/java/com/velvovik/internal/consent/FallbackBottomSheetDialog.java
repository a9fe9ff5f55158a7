package com.velvovik.internal.consent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.core.view.ViewCompat;
import app.consent.WrappedSource;

/**
 * The SDK's own bottom sheet dialog, for apps without Material's: its sheet behaviour and
 * whether the sheet keeps clear of the gesture area at the bottom. The sheet is the content
 * view, across the bottom of the window; the window insets reach the behaviour through
 * WrappedSource.
 */
public class FallbackBottomSheetDialog extends Dialog {
    public boolean handleGestureInsets;
    public final FallbackSheetBehavior behavior = new FallbackSheetBehavior();
    /** Set as on Material's dialog; this one dismisses as a plain dialog does. */
    public boolean dismissWithAnimation;

    public FallbackBottomSheetDialog(Context context) {
        super(context);
    }

    public FallbackSheetBehavior getBehavior() {
        return behavior;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup content = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content.getChildAt(0), new WrappedSource(this));
    }
}
