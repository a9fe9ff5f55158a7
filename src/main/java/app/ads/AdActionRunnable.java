/*
 * Holds up to five untyped arguments and a kind code, so that one Runnable can later pass them to
 * one of three static routines. run() casts each argument to the type its routine expects and
 * passes them on in a fixed order. Kind 0 and kind 1 each pick their own routine, and every other
 * value uses the third. The caller must pair each kind with arguments of matching types, because a
 * mismatch throws ClassCastException when the runnable executes, not when it is built.
 */
package app.ads;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.applovin.impl.Z0_2;
import com.applovin.impl.z0_2;
import com.inmobi.media.T1_2;
import com.inmobi.media.Y1_2;
import com.inmobi.media.Z1_2;
import com.ironsource.adapters.yandex.banner.zr;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

public final class AdActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public AdActionRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        // kind is final, so a given instance takes the same branch every time it runs.
        switch (kind) {
            case 0: {
                BannerAdView bannerAdView = (BannerAdView) this.fourth;
                // fourth and fifth are cast into locals first, but the call order is still first,
                // second, third, fourth, fifth.
                zr.b((IronSourceBannerLayout) first, (BannerSmashListener) second, (zr) third, bannerAdView, (AdRequest) this.fifth);
                break;
            }
            case 1: {
                ViewTreeObserver observer = (ViewTreeObserver) this.fourth;
                Z0_2 request = (Z0_2) this.fifth;
                z0_2.e((z0_2) first, (View) second, (FrameLayout) third, observer, request);
                break;
            }
            // Any kind other than 0 or 1, negatives included, lands here.
            default: {
                Z1_2 config = (Z1_2) this.fourth;
                WebView webView = (WebView) this.fifth;
                Y1_2.a((Y1_2) first, (T1_2) second, (Handler) third, config, webView);
                break;
            }
        }
    }
}
