// Stand-in for an internal of the Unity Ads SDK that the merged runners call.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void a(com.unity3d.ads.IUnityAdsLoadListener a0, String a1) {
    }
}
