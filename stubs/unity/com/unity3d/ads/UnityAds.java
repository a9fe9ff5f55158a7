// Stand-in for the Unity Ads SDK's entry class (com.unity3d.ads.UnityAds): its init errors.
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }
}
