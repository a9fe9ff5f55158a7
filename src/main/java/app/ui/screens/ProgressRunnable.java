/*
 * Runnable that delivers an int to a stored target: kind 0 boxes it and invokes an IntCallback,
 * and any other kind passes it to a static MaxAdPlacer routine.
 */
package app.ui.screens;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final int value;

    public ProgressRunnable(Object callback, int value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Integer integer = value;
                ((callbacks.IntCallback) callback).invoke(integer);
                break;
            }
            default:
                // The callback field must hold a MaxAdPlacer here, or the cast throws.
                MaxAdPlacer.a((MaxAdPlacer) callback, value);
                break;
        }
    }
}
