// Stand-in for a type of the ironSource LevelPlay SDK that the merged runners hand on.
package com.unity3d.mediation.banner;

public class LevelPlayBannerAdView {
}
