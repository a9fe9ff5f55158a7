/*
 * Defines the banner request contract. An implementer supplies the size, the size type, the layout
 * params and the two load methods, and each default method here only forwards to one of them. The
 * three view-loaded callbacks all hand the ad to loadMediationAd. The size and layout accessors
 * return getAdSize, getSizeType or createLayoutParams unchanged, so overriding one of those
 * changes every alias with it. getContext comes from the shared service registry, not from the
 * request itself.
 */
package com.velvovik.mediation.core;

import android.view.ViewGroup;
import ads.AdSize;
import com.velvovik.mediation.NativeAdBase;

/**
 * A banner request: its size, size type (0 banner, 1 leaderboard, 2 medium rectangle, 3 other)
 * and layout; a loaded view ad is handed back through loadMediationAd.
 */
public interface MediationRequest extends AdLoadRequest {
    AdSize getAdSize();

    int getSizeType();

    void setSize(AdSize size);

    void loadMediationAd(NativeAdView ad);

    void loadAd(NativeAdBase ad);

    ViewGroup.LayoutParams createLayoutParams();

    ViewGroup.LayoutParams createSizedLayoutParams();

    default android.content.Context getContext() {
        return com.velvovik.internal.services.ServiceRegistry.INSTANCE.getContextService().getContext();
    }

    default void onAdViewLoaded(NativeAdView ad) {
        loadMediationAd(ad);
    }

    default void onViewLoaded(NativeAdView ad) {
        loadMediationAd(ad);
    }

    default void onLoaded(NativeAdView ad) {
        loadMediationAd(ad);
    }

    default int getSizeCode() {
        return getSizeType();
    }

    default AdSize adSize() {
        return getAdSize();
    }

    default int sizeMode() {
        return getSizeType();
    }

    default ViewGroup.LayoutParams adaptiveLayoutParams() {
        return createAdaptiveLayoutParams();
    }

    default ViewGroup.LayoutParams defaultLayoutParams() {
        return createLayoutParams();
    }

    default AdSize getSize() {
        return getAdSize();
    }

    default int getSizeId() {
        return getSizeType();
    }

    default ViewGroup.LayoutParams layoutParams() {
        return createLayoutParams();
    }

    default int size() {
        return getSizeType();
    }

    default int getLayoutMode() {
        return getSizeType();
    }

    default ViewGroup.LayoutParams getLayoutParams() {
        return createLayoutParams();
    }

    /**
     * adaptiveLayoutParams calls this, so overriding it changes only the adaptive path; by default
     * both give createLayoutParams.
     */
    default ViewGroup.LayoutParams createAdaptiveLayoutParams() {
        return createLayoutParams();
    }
}
