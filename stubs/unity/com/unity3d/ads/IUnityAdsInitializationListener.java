// Stand-in for the Unity Ads SDK's init listener (com.unity3d.ads.IUnityAdsInitializationListener).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
}
