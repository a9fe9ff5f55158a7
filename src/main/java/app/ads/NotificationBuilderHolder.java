/*
 * Wraps a NotificationCompat.Builder made from the given service's application context, and
 * separately offers a static helper that sets the foreground-service behavior on any builder
 * passed in.
 */
package app.ads;

import android.annotation.SuppressLint;

import androidx.core.app.NotificationCompat;

import com.chartboost.sdk.internal.video.repository.exoplayer.VideoRepositoryDownloadService;

public final class NotificationBuilderHolder {
    public final NotificationCompat.Builder builder;

    public NotificationBuilderHolder(VideoRepositoryDownloadService service) {
        // Every holder's builder uses the same fixed channel id.
        builder = new NotificationCompat.Builder(service.getApplicationContext(), "chartboost");
    }

    public static final class BuilderFlags {
        /**
         * Silences lint's constant check for the raw foreground service behavior value.
         */
        @SuppressLint("WrongConstant")
        public static void apply(NotificationCompat.Builder builder) {
            builder.setForegroundServiceBehavior(1);
        }
    }
}
