// Stand-in for the Mintegral SDK: an interstitial of a unit that loads the plain ad and shows it full screen.
package com.mbridge.msdk.newinterstitial.out;

import android.app.Activity;
import android.content.Context;
import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.PlainAd;
import com.mbridge.msdk.out.RewardInfo;
import org.json.JSONObject;

/**
 * Loads succeed whenever the device is online and show a plain full-screen dialog, unlike the
 * Mintegral SDK, which fetches and plays a real campaign.
 */
public class MBNewInterstitialHandler implements BaseExtraInterfaceForHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The extra info is dropped in this stub.
     */
    @Override
    public void setExtraInfo(JSONObject extraInfo) {
    }

    public void load() {
        PlainAd.MAIN.post(() -> {
            String error = PlainAd.loadError();
            if (listener == null) return;
            if (error != null) {
                listener.onResourceLoadFail(ids, error);
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getCreativeIdWithUnitId() {
        return ready ? "mintegral-" + ids.unitId : null;
    }

    public void show() {
        Activity activity = PlainAd.activity();
        if (!ready || activity == null) {
            if (listener != null) listener.onShowFail(ids, ready ? "no activity" : "no ads available can show");
            return;
        }
        ready = false;
        PlainAd.dialog(activity, () -> {
            if (listener != null) listener.onAdClicked(ids);
        }, () -> {
            if (listener != null) listener.onAdClose(ids, new RewardInfo());
        });
        if (listener != null) listener.onAdShow(ids);
    }
}
