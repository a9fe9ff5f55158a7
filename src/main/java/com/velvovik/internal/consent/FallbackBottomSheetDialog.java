package com.velvovik.internal.consent;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's own bottom sheet dialog, for apps without Material's: its sheet behaviour (b) and
 * whether the sheet keeps clear of the gesture area at the bottom (a).
 */
public class FallbackBottomSheetDialog extends Dialog {
    public boolean a;
    public final FallbackSheetBehavior b = new FallbackSheetBehavior();

    public FallbackBottomSheetDialog(Context context) {
        super(context);
    }
}
