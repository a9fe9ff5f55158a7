// Stand-in for the Vungle SDK's download request (com.vungle.ads.internal.downloader.DownloadRequest).
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
}
