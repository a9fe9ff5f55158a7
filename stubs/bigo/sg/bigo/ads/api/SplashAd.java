// Stand-in for the Bigo Ads SDK: a loaded splash ad, shown full screen: its Close button skips it, and
// it finishes by itself at the end of its 5 s countdown.
package sg.bigo.ads.api;

import android.content.Context;

public class SplashAd extends PlainAd {
    private boolean finished;

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Context context) {
        super.show(context);
        MAIN.postDelayed(() -> {
            if (!dialog.isShowing()) return;
            finished = true;
            dialog.dismiss();
        }, 5000);
    }

    @Override
    void onClose() {
        if (listener == null) return;
        if (finished) ((SplashAdInteractionListener) listener).onAdFinished();
        else ((SplashAdInteractionListener) listener).onAdSkipped();
    }
}
