// Stands in for the Chartboost SDK's video download service.
package com.chartboost.sdk.internal.video.repository.exoplayer;

import android.app.Service;

public abstract class VideoRepositoryDownloadService extends Service {
}
