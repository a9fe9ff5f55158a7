// Stand-in for the Chartboost SDK (com.chartboost.sdk): told when the SDK's start completes.
package com.chartboost.sdk.callbacks;

public interface StartCallback {
    /** error is null when the SDK started. */
    void onStartCompleted(Exception error);
}
