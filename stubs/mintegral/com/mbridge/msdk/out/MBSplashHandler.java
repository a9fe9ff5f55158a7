// Stand-in for the Mintegral SDK: a splash of a unit that loads the plain ad and shows it in a given container.
package com.mbridge.msdk.out;

import android.view.ViewGroup;
import org.json.JSONObject;

/**
 * Loads succeed whenever the device is online, and show adds a plain ad with a Close button,
 * unlike the SDK's real splash.
 */
public class MBSplashHandler implements BaseExtraInterfaceForHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    /**
     * canSkip and countdownSeconds are ignored, so onAdTick never fires, unlike the SDK's
     * countdown.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void setOrientation(int orientation) {
    }

    public void setSupportZoomOut(boolean support) {
    }

    @Override
    public void setExtraInfo(JSONObject extraInfo) {
    }

    public void preLoad() {
        PlainAd.MAIN.post(() -> {
            String error = PlainAd.loadError();
            if (loadListener == null) return;
            if (error != null) {
                loadListener.onLoadFailed(ids, error, 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String token) {
        preLoad();
    }

    public boolean isReady(String token) {
        return ready;
    }

    public String getCreativeIdWithUnitId() {
        return ready ? "mintegral-" + ids.unitId : null;
    }

    /** Fills the container with the ad; its Close button ends the splash (dismiss type 1). */
    public void show(ViewGroup container, String token) {
        if (!ready) {
            if (showListener != null) showListener.onShowFailed(ids, "no ads available can show");
            return;
        }
        ready = false;
        container.addView(PlainAd.content(container.getContext(), () -> {
            if (showListener != null) showListener.onAdClicked(ids);
        }, () -> {
            container.removeAllViews();
            if (showListener != null) showListener.onDismiss(ids, 1);
        }));
        if (showListener != null) showListener.onShowSuccessed(ids);
    }

    public void onDestroy() {
        ready = false;
        loadListener = null;
        showListener = null;
    }
}
