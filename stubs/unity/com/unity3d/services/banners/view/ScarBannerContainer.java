// Stand-in for the Unity Ads banner container (com.unity3d.services.banners.view.ScarBannerContainer), which no registry here serves.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    public static void a(ScarBannerContainer target) {
    }
}
