/*
 * Packs one of many deferred actions into a Runnable: the type chosen at construction selects a
 * switch branch, which casts target to the class that branch expects and hands it to one method
 * call. Most branches are a single static or instance call; branch 10 calls C() on each list
 * element, branch 11 starts session tracking with the target as the Application, and branch 12
 * reads the WebView default user agent into a device-info object. Any type outside 0 to 28 runs
 * the default branch.
 */
package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import helpers.StringHelper;

import kotlin.Unit;

public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 select a named case; any other value, including negatives, runs the default
     * case.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen case casts to, or run throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case ends in break, so exactly one action runs per call.
        switch (type) {
        case 0: {
            ((com.google.android.exoplayer2.ui.b_2)target).f(false);
            break;
        }
        case 1: {
            int i = tv.superawesome.sdk.publisher.managed.SAManagedAdActivity.q;
            ((tv.superawesome.sdk.publisher.managed.SAManagedAdActivity)target).b = null;
            break;
        }
        case 2: {
            com.ironsource.adapters.yandex.interstitial.zr.a((com.ironsource.adapters.yandex.interstitial.zr) target);
            break;
        }
        case 3: {
            com.applovin.impl.d0_2.j((com.applovin.impl.d0_2) target);
            break;
        }
        case 4: {
            ((com.applovin.impl.k2_2)target).notifyDataSetChanged();
            break;
        }
        case 5: {
            com.applovin.impl.q1_2.z((com.applovin.impl.q1_2) target);
            break;
        }
        case 6: {
            com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl.w((com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl) target);
            break;
        }
        case 7: {
            com.applovin.impl.t1_2.A((com.applovin.impl.t1_2) target);
            break;
        }
        case 8: {
            com.applovin.impl.w3_2.b((com.applovin.impl.w3_2) target);
            break;
        }
        // Case 9 fetches the wrapped ad from the target and calls show on it.
        case 9: {
            ((com.velvovik.adapters.chartboost.ChartboostAd) target).getAd().show();
            break;
        }
        case 10: {
            // Case 10 expects an ArrayList whose every element is of the d_2 type; its size is
            // read once before the loop.
            java.util.ArrayList<?> list = (java.util.ArrayList<?>) target;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((com.velvovik.mediation.api.d_2) list.get(i)).C();
            }
            break;
        }
        case 11: {
            int i = com.velvovik.internal.services.CASInitProvider.b;
            // The target is cast to Application and passed as the app to track.
            com.velvovik.internal.services.ServiceRegistry.INSTANCE.getSessionState().startTracking((Application) target);
            break;
        }
        case 12: {
            // Stores the WebView default user agent in d.userAgent, but only when it is non-empty and does
            // not match UNAVAILABLE. Any Throwable is logged and not rethrown, and d.userAgent then keeps
            // its previous value.
            com.velvovik.internal.services.DeviceInfo d = (com.velvovik.internal.services.DeviceInfo) target;
            try {
                Context context = com.velvovik.internal.services.ServiceRegistry.INSTANCE.getActivityTracker().getApp();
                // Without a tracked app no user agent is read and d.userAgent is unchanged.
                Context c = context != null ? context.getApplicationContext() : null;
                if (c != null) {
                    String defUserAgent = WebSettings.getDefaultUserAgent(c);
                    if (com.velvovik.internal.services.ServiceRegistry.INSTANCE.getEnableLogging()) {
                        d.getClass();
                        String m = "DefaultUserAgent: " + defUserAgent;
                        // Priority 2 is Log.VERBOSE; this line is written only when the services' logging flag is on.
                        Log.println(2, "CAS.AI", "Device service: " + m);
                    }
                    if (defUserAgent != null && defUserAgent.length() > 0) {
                        // The UNAVAILABLE check is case-sensitive because ignoreCase is false.
                        if (!kotlin.text.StringsKt.equals(defUserAgent, "UNAVAILABLE", false)) {
                            d.userAgent = defUserAgent;
                        }
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                String m2 = StringHelper.concat(": ", th);
                d.getClass();
                // Priority 6 is Log.ERROR, written whether or not the logging flag is set.
                Log.println(6, "CAS.AI", "Device service: getDefaultUserAgent" + m2);
            }
            break;
        }
        case 13: {
            com.inmobi.media.D5_2.c((com.inmobi.media.D5_2) target);
            break;
        }
        case 14: {
            com.inmobi.media.N_2.a((com.inmobi.media.N_2) target);
            break;
        }
        case 15: {
            // Case 15 casts to w3_2 but calls the static method on v4_2.
            com.inmobi.media.v4_2.a((com.inmobi.media.w3_2) target);
            break;
        }
        case 16: {
            com.inmobi.media.w5.b((com.inmobi.media.w5) target);
            break;
        }
        case 17: {
            com.inmobi.media.y5_2.A((com.inmobi.media.y5_2)target);
            break;
        }
        case 18: {
            com.ironsource.fv.f((com.ironsource.fv)target);
            break;
        }
        case 19: {
            com.ironsource.hd.L((com.ironsource.hd)target);
            break;
        }
        case 20: {
            com.ironsource.nd.f((com.ironsource.nd)target);
            break;
        }
        case 21: {
            com.ironsource.pl.k((com.ironsource.pl)target);
            break;
        }
        case 22: {
            // Case 22 passes the target as an InitListener to vj.c.
            com.ironsource.vj.c((com.unity3d.ironsourceads.InitListener)target);
            break;
        }
        case 23: {
            com.ironsource.xu.i((com.ironsource.xu)target);
            break;
        }
        case 24: {
            // Case 24 casts to nr and calls c on the nested yr$b class.
            com.ironsource.yr$b.c((com.ironsource.nr)target);
            break;
        }
        case 25: {
            // Case 25 casts to d_2 and calls b on e_2.
            com.monetization.ads.mediation.banner.e_2.b((com.monetization.ads.mediation.banner.d_2)target);
            break;
        }
        case 26: {
            com.unity3d.services.ads.gmascar.managers.BiddingBaseManager.c((com.unity3d.services.ads.gmascar.managers.BiddingBaseManager)target);
            break;
        }
        case 27: {
            com.vungle.ads.BaseFullscreenAd$play$2.g((com.vungle.ads.BaseFullscreenAd)target);
            break;
        }
        case 28: {
            com.vungle.ads.internal.presenter.MRAIDPresenter.g((com.vungle.ads.internal.presenter.MRAIDPresenter)target);
            break;
        }
        // Any unmatched type casts target to j2_2, so a wrong type fails here with
        // ClassCastException.
        default: {
            io.appmetrica.analytics.impl.j2_2.a((io.appmetrica.analytics.impl.j2_2) target);
            break;
        }}
    }
}
