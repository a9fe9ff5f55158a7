// Stand-in for a type of the Unity Ads SDK that the merged runners hand on.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
