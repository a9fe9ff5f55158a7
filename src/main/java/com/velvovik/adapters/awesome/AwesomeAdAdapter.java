/*
 * Adapts SuperAwesome video and interstitial placements to the MediationAd lifecycle. onPrepare
 * registers the adapter with AdEventRouter and then does one of two things: it reports an SAAd
 * already held for the placement, or it sends a load request and puts a placeholder in the SDK's
 * placement map so that repeat calls don't send again. onActivityReady shows the held ad. SDK
 * events come back through the router into onAdEvent, which maps them to MediationAd callbacks.
 * The shown flag is set when display starts and gates every show-time callback, and adFailedToShow
 * or adClosed clears it.
 */
package com.velvovik.adapters.awesome;

import common.AdOrientationMapper;

import app.tasks.DispatchRunnable;

import sdk.AdEvent;
import sdk.AdEventListener;
import sdk.InterstitialLoadCallback;
import sdk.SdkInitializer;
import sdk.VideoLoadCallback;

import com.velvovik.internal.services.ServiceRegistry;
import com.velvovik.mediation.AdLoadException;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.api.AdListener;
import com.velvovik.sdk.base.Scheduler;

import params.RequestParams;
import loader.AdRequest;
import device.DeviceInfoProvider;
import session.AdContext;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.lib.samodelspace.saad.SACreative;
import tv.superawesome.lib.samodelspace.saad.SACreativeFormat;
import tv.superawesome.sdk.publisher.SAInterstitialAd;
import tv.superawesome.sdk.publisher.b_2;

public final class AwesomeAdAdapter extends MediationAd implements AdEventListener {

    /**
     * Chooses between the b_2 statics (video) and the SAInterstitialAd statics (interstitial) in
     * every method below.
     */
    public final boolean video;
    /**
     * Decides whether adEnded during a display calls onAdRewarded; on the video path it is also
     * written to b_2.e before showing, and b_2.e feeds the config of later load requests.
     */
    public final boolean rewarded2;
    public final int placementId;

    /**
     * Set when display starts and cleared by adFailedToShow or adClosed; while it is false,
     * onAdEvent ignores all show-time events.
     */
    public boolean shown;

    public AwesomeAdAdapter(int placementId, boolean video, boolean rewarded2) throws AdLoadException {
        super(String.valueOf(placementId));
        this.placementId = placementId;
        this.video = video;
        this.rewarded2 = rewarded2;
        // Zero is rejected only after super and the fields are set, and the exception carries code
        // 0.
        if (placementId == 0) throw new AdLoadException("ID not found with key " + "id", 0);
    }

    @Override
    public final void onPrepare() {
        // Reported in place of a second request when this placement already has a pending or
        // loaded entry.
        AdEvent event = AdEvent.adAlreadyLoaded;
        if (video) {
            // Registering first lets the router deliver this placement's SDK events to this
            // adapter, including the adAlreadyLoaded sent below.
            AdEventRouter.adsByPlacement.put(placementId, this);
            b_2.d = AdEventRouter.instance;
            // An SAAd already held for the placement is reported at once, without a request.
            if (b_2.c.get(placementId) instanceof SAAd) {
                onAdLoaded();
                return;
            }
            Activity activity = ServiceRegistry.activityProvider.getActivity();
            Map map = Collections.EMPTY_MAP;
            try {
                // Init failures are only logged, and loading still proceeds.
                SdkInitializer.init(activity.getApplication());
            } catch (Exception e) {
                Log.d("SuperAwesome", "Error initing AwesomeAds in SAVideoActivity " + e.getMessage());
            }
            // A placeholder Object marks the request as pending, so a second onPrepare before the
            // SAAd arrives takes the else branch instead of sending again.
            if (!b_2.c.containsKey(placementId)) {
                b_2.c.put(placementId, new Object());
                final AdContext context = new AdContext(activity);
                AdRequest request = b_2.a(activity);
                // Config values come from b_2 statics, so the b_2.e and b_2.m written by
                // onActivityReady also shape later requests.
                request.config = new RequestParams(false, false, b_2.e, b_2.j.ordinal(), b_2.g,
                        b_2.m, b_2.h, AdOrientationMapper.map(b_2.l), b_2.f.getCloseDelay());
                request.send(new VideoLoadCallback(request, context, placementId));
            } else {
                // With the router installed above, this ends in onAdEvent and so in onAdLoaded,
                // even when the entry is still only the placeholder.
                AdEventListener eventListener = b_2.d;
                if (eventListener != null) {
                    eventListener.onAdEvent(placementId, event);
                } else {
                    Log.w("AwesomeAds", "Video Ad listener not implemented. Event would have been adAlreadyLoaded");
                }
            }
        } else {
            // Interstitial events, too, arrive through the shared router keyed by placement.
            AdEventRouter.adsByPlacement.put(placementId, this);
            SAInterstitialAd.j = AdEventRouter.instance;
            if (SAInterstitialAd.i.get(placementId) instanceof SAAd) {
                onAdLoaded();
                return;
            }
            Activity activity = ServiceRegistry.activityProvider.getActivity();
            Map map = Collections.EMPTY_MAP;
            try {
                SdkInitializer.init(activity.getApplication());
            } catch (Exception e) {
                Log.d("SuperAwesome", "Error initing AwesomeAds in SAInterstitialAd " + e.getMessage());
            }
            // Uses the same placeholder rule as the video path.
            if (!SAInterstitialAd.i.containsKey(placementId)) {
                SAInterstitialAd.i.put(placementId, new Object());
                final AdContext context = new AdContext(activity);
                // Unlike the video path, the request is built here, stored in SAInterstitialAd.h,
                // and given fixed format, type, timeout and retry values.
                AdRequest request = new AdRequest(activity);
                SAInterstitialAd.h = request;
                request.listener = SAInterstitialAd.k;
                request.setEnvironment(SAInterstitialAd.m);
                request.adFormat = 3;
                request.placementType = 1;
                request.networkType = 2;
                request.timeout = 2;
                request.retries = 3;
                request.config = new RequestParams(false, false, null, SAInterstitialAd.l.ordinal(), null, null, null, null, 0);

                try {
                    // Device details are optional; if loading them fails, the request is sent
                    // without setting user agent and locale.
                    DeviceInfoProvider.Snapshot deviceInfo = DeviceInfoProvider.load(activity);
                    SAInterstitialAd.h.userAgent = deviceInfo.userAgent;
                    SAInterstitialAd.h.locale = deviceInfo.locale;
                } catch (Exception e) {
                    // Ignore exception
                }
                SAInterstitialAd.h.send(new InterstitialLoadCallback(context, placementId));
            } else {
                AdEventListener eventListener = SAInterstitialAd.j;
                if (eventListener != null) {
                    eventListener.onAdEvent(placementId, event);
                } else {
                    Log.w("AwesomeAds",
                            "Interstitial Ad listener not implemented. Event would have been adAlreadyLoaded");
                }
            }
        }
    }

    @Override
    public final void onConfigured() {
        // Hands this adapter to a DispatchRunnable posted on the main scheduler with zero delay.
        Scheduler.main.post(0, new DispatchRunnable(this, 11));
    }

    @Override
    public final void onActivityReady(Activity activity) {
        // Set before any show call so that the events the SDK raises during display pass the gate
        // in onAdEvent.
        shown = true;
        if (video) {
            if (b_2.c.get(placementId) instanceof SAAd) {
                // Writes the reward flag into b_2.e and clears b_2.m before b_2.b shows the
                // placement; these statics stay set for later loads.
                b_2.e = rewarded2;
                b_2.m = false;
                b_2.b(activity, placementId);
                return;
            }
            // With no SAAd held, whether nothing was loaded or only the placeholder exists, this
            // ends in onAdNotReady while shown stays true.
            onAdNotReady();
            return;
        }
        HashMap<Integer, Object> ads = SAInterstitialAd.i;
        if (ads.get(placementId) instanceof SAAd) {
            Object value = ads.get(placementId);
            if (value instanceof SAAd) {
                SAAd ad = (SAAd) value;
                SACreativeFormat format = ad.t.e;
                // Only non-video creatives open SAInterstitialAd as an activity. A video creative
                // on this path is reported as adFailedToShow, which the router turns into clearing
                // shown and calling notifyShowFailed.
                if (format != SACreativeFormat.video) {
                    if (format == SACreativeFormat.rich || format == SACreativeFormat.tag) {
                        // Rich and tag creatives record the display start time in epoch
                        // milliseconds.
                        SAInterstitialAd.n.timer.startTime = new Date().getTime();
                    }
                    Intent intent = new Intent(activity, SAInterstitialAd.class);
                    intent.putExtra("ad", ad.c().toString());
                    intent.putExtra("closeButton", 0);
                    intent.putExtra("closeButtonTimer", 0L);
                    // Removing the entry before launch means a later onPrepare finds no key and
                    // sends a fresh request instead of reporting adAlreadyLoaded.
                    ads.remove(placementId);
                    activity.startActivity(intent);
                } else {
                    if (SAInterstitialAd.j != null) {
                        SAInterstitialAd.j.onAdEvent(placementId, AdEvent.adFailedToShow);
                    } else {
                        Log.w("AwesomeAds", "Interstitial Ad listener not implemented. Event would have been adFailedToShow");
                    }
                }
            } else {
                if (SAInterstitialAd.j != null) {
                    SAInterstitialAd.j.onAdEvent(placementId, AdEvent.adFailedToShow);
                } else {
                    Log.w("AwesomeAds", "Interstitial Ad listener not implemented. Event would have been adFailedToShow");
                }
            }
        } else {
            onAdNotReady();
        }
    }

    @Override
    public final void onAdLoaded() {
        // The base callback runs first, so an error while reading the creative below can't
        // suppress the load report.
        super.onAdLoaded();
        SACreative creative;
        try {
            if (video) {
                SAAd ad = null;
                if (b_2.c.containsKey(placementId)) {
                    Object value = b_2.c.get(placementId);
                    if (value instanceof SAAd) {
                        ad = (SAAd) value;
                    }
                }
                creative = ad != null ? ad.t : null;
            } else {
                SAAd ad = null;
                if (SAInterstitialAd.i.containsKey(placementId)) {
                    Object value = SAInterstitialAd.i.get(placementId);
                    if (value instanceof SAAd) {
                        ad = (SAAd) value;
                    }
                }
                creative = ad != null ? ad.t : null;
            }
            // Falls back to the placement id when no SAAd is held; for example, placement 1234
            // with only the placeholder gives creative id "1234".
            setCreativeId(String.valueOf(creative != null ? creative.b : placementId));
        } catch (Throwable ignored) {
        }

    }

    @Override
    public final void onAdEvent(int placementId, AdEvent event) {
        // Null must return here, because switching on a null enum throws NullPointerException.
        if (event == null) {
            return;
        }
        switch (event) {
            case adAlreadyLoaded:
            case adLoaded:
                onAdLoaded();
                break;
            // An empty response fails with code 3 and no message, which keeps it apart from a load
            // error's code 0.
            case adEmpty:
                notifyFailed(3, null);
                break;
            case adFailedToLoad:
                notifyFailed(0, "Load failed");
                break;
            case adShown:
                // Show-time events count only while shown is true.
                if (shown) {
                    onAdShown();
                }
                break;
            case adFailedToShow:
                if (shown) {
                    // Clearing shown before notifying turns a repeated failure or a following
                    // adClosed into a no-op.
                    shown = false;
                    notifyShowFailed(new Exception());
                }
                break;
            case adClicked:
                if (shown) {
                    onAdClicked();
                }
                break;
            case adEnded:
                // The reward goes out only for rewarded adapters, and only when a listener is set.
                if (shown && rewarded2) {
                    AdListener reward = getListener();
                    if (reward != null) reward.onAdRewarded(this);
                }
                break;
            case adClosed:
                if (shown) {
                    // Cleared first, so a duplicate adClosed doesn't call onAdClosed twice.
                    shown = false;
                    onAdClosed();
                }
                break;
            default:
                break;
        }
    }
}
