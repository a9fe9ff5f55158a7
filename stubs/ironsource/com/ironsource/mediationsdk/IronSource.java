// Stand-in for the ironSource SDK: init, banners, demand-only ads and impression listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {
    static Context context;
    static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();

    private IronSource() {}

    /** Starts the SDK with the app key; it always succeeds. */
    public static void init(Context context, String appKey, InitializationListener listener) {
        // The app key is never read in this stub, unlike ironSource, which starts its session with
        // it.
        PlainAd.post(() -> {
            IronSource.context = context.getApplicationContext();
            if (listener != null) listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /**
     * A fixed string in this stub; ironSource returns its SDK version here.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (!impressionListeners.contains(listener)) impressionListeners.add(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        PlainAd.post(() -> {
            LevelPlayBannerListener listener = layout.getLevelPlayBannerListener();
            if (layout.destroyed) return;
            IronSourceError error = PlainAd.loadError();
            if (error != null) {
                if (listener != null) listener.onAdLoadFailed(error);
                return;
            }
            AdInfo info = new AdInfo(PlainAd.nextAuction(), "ironSource");
            layout.removeAllViews();
            layout.addView(PlainAd.view(layout.getContext(), () -> {
                if (layout.getLevelPlayBannerListener() != null) layout.getLevelPlayBannerListener().onAdClicked(info);
            }));
            if (listener != null) listener.onAdLoaded(info);
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        layout.destroyed = true;
        layout.removeAllViews();
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        banners.put(instanceId, layout);
        PlainAd.post(() -> layout.load(instanceId, PlainAd.loadError()));
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) layout.destroy();
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        PlainAd.post(() -> {
            IronSourceError error = PlainAd.loadError();
            if (error != null) {
                if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
                return;
            }
            readyInterstitials.add(instanceId);
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        Activity activity = ContextProvider.getInstance().getCurrentActiveActivity();
        if (!readyInterstitials.remove(instanceId) || activity == null) {
            if (listener != null) listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ad to show"));
            return;
        }
        PlainAd.dialog(activity, () -> listener.onInterstitialAdClicked(instanceId),
                () -> listener.onInterstitialAdClosed(instanceId));
        listener.onInterstitialAdOpened(instanceId);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyVideos.contains(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        PlainAd.post(() -> {
            IronSourceError error = PlainAd.loadError();
            if (error != null) {
                if (rewardedListener != null) rewardedListener.onRewardedVideoAdLoadFailed(instanceId, error);
                return;
            }
            readyVideos.add(instanceId);
            if (rewardedListener != null) rewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    /** The reward comes when the ad is closed, right before the close. */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener;
        Activity activity = ContextProvider.getInstance().getCurrentActiveActivity();
        if (!readyVideos.remove(instanceId) || activity == null) {
            if (listener != null) listener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ad to show"));
            return;
        }
        PlainAd.dialog(activity, () -> listener.onRewardedVideoAdClicked(instanceId), () -> {
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
        listener.onRewardedVideoAdOpened(instanceId);
    }
}
