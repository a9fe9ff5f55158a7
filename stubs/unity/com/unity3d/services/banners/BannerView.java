// Stand-in for the Unity Ads banner view (com.unity3d.services.banners.BannerView), which no registry here serves.
package com.unity3d.services.banners;

public class BannerView {
    public static void a(BannerView target) {
    }
}
