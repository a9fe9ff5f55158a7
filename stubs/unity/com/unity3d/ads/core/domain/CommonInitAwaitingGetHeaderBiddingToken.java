// Stand-in for a Unity Ads SDK internal (the merged runner calls its static b).
package com.unity3d.ads.core.domain;

public class CommonInitAwaitingGetHeaderBiddingToken {
    public static void b(CommonInitAwaitingGetHeaderBiddingToken target) {
    }
}
