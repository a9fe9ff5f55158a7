// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): shows a spot's banner in the view it is bound to.
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends UnitController {
    private InneractiveAdViewEventsListenerWithImpressionData listener;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        this.listener = listener;
    }

    /** The plain ad fills the view; it counts an impression, a tap on it a click. */
    public void bindView(ViewGroup view) {
        view.removeAllViews();
        view.addView(PlainAd.view(view.getContext(), () -> {
            if (listener != null) listener.onAdClicked(spot);
        }));
        if (listener != null) {
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, impression());
        }
    }
}
