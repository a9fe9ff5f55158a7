// Stand-in for the Vungle SDK's asset download listener (com.vungle.ads.internal.downloader.AssetDownloadListener).
package com.vungle.ads.internal.downloader;

public interface AssetDownloadListener {
    class DownloadError {
    }
}
