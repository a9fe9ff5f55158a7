package com.velvovik.adapters.exchange.rendering.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.velvovik.internal.services.ServiceRegistry;

/** The managers of the exchange's rendering: the one instance and its device manager. */
public class RenderingManagers {
    public static final RenderingManagers instance = new RenderingManagers();

    public final DeviceManager deviceManager = new DeviceManager();

    /** The app's context and package manager, both null until the SDK knows the app; stores pictures. */
    public static class DeviceManager {
        public Context getContext() {
            return ServiceRegistry.INSTANCE.getActivityTracker().getApp();
        }

        /** Stores the picture at url in the device's pictures, through the download manager. */
        public void storePicture(String url) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }

        public PackageManager getPackageManager() {
            Context context = getContext();
            return context == null ? null : context.getPackageManager();
        }
    }
}
