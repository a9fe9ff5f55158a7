// Stand-in for the Vungle SDK's asset download listener: its error type.
package com.vungle.ads.internal.downloader;

public interface AssetDownloadListener {
    class DownloadError {
    }
}
