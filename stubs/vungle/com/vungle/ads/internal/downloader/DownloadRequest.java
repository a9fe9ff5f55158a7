// Stand-in for the Vungle SDK's asset download request.
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
}
