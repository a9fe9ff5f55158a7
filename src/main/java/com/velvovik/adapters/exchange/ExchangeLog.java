/*
 * Static logging helpers that write under one shared tag with the caller's tag as a prefix, plus a
 * list of video MIME types.
 */
package com.velvovik.adapters.exchange;

import android.util.Log;

import com.velvovik.internal.services.ServiceRegistry;

public abstract class ExchangeLog {

    public static final String[] VIDEO_MIME_TYPES = { "video/mp4", "video/3gpp", "video/webm", "video/mkv" };

    public static void logAtLevel(int level, String tag, String message) {
        if (tag == null || message == null) return;
        // Debug mode passes Android levels from VERBOSE (2) up; otherwise only ERROR (6) and above
        // print, so INFO (4) appears only in debug.
        if (level >= (ServiceRegistry.debugMode ? 2 : 6)) {
            Log.println(level, "CAS.AI-X", tag + " " + message);
        }
    }

    public static void logError(String tag, String message) {
        logAtLevel(6, tag, message);
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        Log.e("CAS.AI-X", tag + " " + message, throwable);
    }

}
