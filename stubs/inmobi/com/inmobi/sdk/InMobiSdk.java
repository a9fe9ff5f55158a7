// Stand-in for the InMobi SDK: its start with an account id, which succeeds, its state and version.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InMobiSdk {
    /** Told once the start completes: null on success, else what failed. */
    public interface InitListener {
        void onInitComplete(Throwable error);
    }

    private static boolean initialized;

    private InMobiSdk() {}

    public static void init(Context context, String accountId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitComplete(null);
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
