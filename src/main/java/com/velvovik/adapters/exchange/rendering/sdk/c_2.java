package com.velvovik.adapters.exchange.rendering.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvovik.internal.services.ServiceRegistry;

/** The managers of the exchange's rendering: b is the one instance, a its device manager. */
public class c_2 {
    public static final c_2 b = new c_2();

    public final DeviceManager a = new DeviceManager();

    /** The app's context (d) and package manager (f), both null until the SDK knows the app. */
    public static class DeviceManager {
        public Context getD() {
            return ServiceRegistry.INSTANCE.getActivityTracker().getApp();
        }

        public PackageManager getF() {
            Context context = getD();
            return context == null ? null : context.getPackageManager();
        }
    }
}
