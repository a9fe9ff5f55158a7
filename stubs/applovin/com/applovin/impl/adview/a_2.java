// Stand-in for an AppLovin SDK internal ad view type (DownloadTask kind 1 passes one).
package com.applovin.impl.adview;

public class a_2 {
}
