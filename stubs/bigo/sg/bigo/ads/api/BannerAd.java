// Stand-in for the Bigo Ads SDK: a loaded banner; its view reports the impression once attached.
package sg.bigo.ads.api;

import android.view.View;

public class BannerAd extends PlainAd {
    private View view;

    public View adView() {
        if (view == null) {
            view = view(PlainAd.app());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
