/*
 * Lifecycle observer for the mod download page that reacts only to ON_CREATE. It activates
 * AppMetrica, reports a "ModDownloadPage" event, wraps the effect scope and the Integer state in
 * an IntCallback, reports progress 0 and starts a DownloadTask thread that posts progress and the
 * result back on the main looper. A download starts each time ON_CREATE reaches this observer.
 */
package app.ui.screens;

import android.os.Looper;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.appmetrica.analytics.AppMetrica;

import app.rennolor.apps.MainActivity;
import ralvatra.rennolor.apps.model.Mod;

public final class ModLifecycleObserver implements LifecycleEventObserver {
    public final MainActivity activity;
    public final Mod mod;
    public final DisposableEffectScope helper;
    public final MutableState<Integer> store;

    public ModLifecycleObserver(MainActivity activity, Mod mod, DisposableEffectScope helper, MutableState<Integer> store) {
        this.activity = activity;
        this.mod = mod;
        this.helper = helper;
        this.store = store;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Every event other than ON_CREATE falls through the switch and does nothing.
        switch (event) {
            case ON_CREATE: {
                MainActivity activity = this.activity;
                // Activation comes first so that the event report that follows has an active
                // AppMetrica.
                activity.activateAppMetrica();
                try {
                    AppMetrica.reportEvent("ModDownloadPage");
                } catch (Exception ignored) {
                }
                callbacks.IntCallback callback = new callbacks.IntCallback(helper, this.store);
                Mod mod = this.mod;
                Looper mainLooper = Looper.getMainLooper();
                // Resets progress to 0 before the worker thread posts its first chunk update.
                callback.invoke(0);
                new Thread(new DownloadTask(activity, mod, mainLooper, callback, 0)).start();
                break;
            }
        }
    }
}
