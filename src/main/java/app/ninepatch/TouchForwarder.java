/*
 * Adapts a stored listener into a View.OnTouchListener, and kind decides how each touch is passed
 * on. Kind 0 treats the listener as a Kotlin two-argument function returning Boolean; any other
 * kind passes listener, view and event to a static MRAIDAdWidget routine.
 */
package app.ninepatch;

import android.view.MotionEvent;
import android.view.View;

import com.vungle.ads.internal.ui.view.MRAIDAdWidget;

public final class TouchForwarder implements View.OnTouchListener {
    public final int kind;
    public final Object listener;

    public TouchForwarder(Object listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                // The Boolean result is unboxed, so a null return from the function throws
                // NullPointerException here.
                return (Boolean) ((kotlin.jvm.functions.Function2) listener).invoke(view, event);
            default:
                return MRAIDAdWidget.a((MRAIDAdWidget) listener, view, event);
        }
    }
}
