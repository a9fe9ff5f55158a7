// Stand-in for the Kidoz SDK's background task (com.kidoz.sdk.api.general.utils.KidozAsyncTask), which no registry here serves.
package com.kidoz.sdk.api.general.utils;

public class KidozAsyncTask {
    public static void a(KidozAsyncTask target) {
    }

    public static void b(KidozAsyncTask target) {
    }
}
