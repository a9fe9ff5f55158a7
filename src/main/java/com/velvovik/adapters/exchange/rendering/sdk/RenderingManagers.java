package com.velvovik.adapters.exchange.rendering.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.velvovik.internal.services.ServiceRegistry;

/** The managers of the exchange's rendering: b is the one instance, a its device manager. */
public class RenderingManagers {
    public static final RenderingManagers b = new RenderingManagers();

    public final DeviceManager a = new DeviceManager();

    /** The app's context (d) and package manager (f), both null until the SDK knows the app; stores pictures (A). */
    public static class DeviceManager {
        public Context getD() {
            return ServiceRegistry.INSTANCE.getActivityTracker().getApp();
        }

        public Context d() {
            return getD();
        }

        /** Stores the picture at url in the device's pictures, through the download manager. */
        public void A(String url) {
            Context context = getD();
            if (context == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }

        public PackageManager getF() {
            Context context = getD();
            return context == null ? null : context.getPackageManager();
        }
    }
}
