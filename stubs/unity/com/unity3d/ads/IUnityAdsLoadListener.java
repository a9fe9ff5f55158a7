// Stand-in for the Unity Ads SDK's load listener, as the merged runner hands it on.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
}
