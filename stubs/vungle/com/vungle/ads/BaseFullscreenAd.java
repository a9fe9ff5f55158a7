// Stand-in for the Vungle SDK's full-screen ad (com.vungle.ads.BaseFullscreenAd), which no registry here serves.
package com.vungle.ads;

public class BaseFullscreenAd {
}
