// Stand-in for the Vungle SDK's native ad (com.vungle.ads.NativeAd), which no registry here serves.
package com.vungle.ads;

public class NativeAd {
}
