// Stand-in for the Mintegral SDK: what a banner view tells its listener.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String errorMsg);

    void onCloseBanner(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onClick(MBridgeIds ids);
}
