/*
 * Bridges Compose's two-argument content call to ActivityScreen for one MainActivity. The Composer
 * comes from the first argument and the Integer second argument is unboxed. ActivityScreen then
 * gets the activity, that Composer and a fixed flag value, and each invocation returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.rennolor.apps.MainActivity;

/**
 * Compose content lambda that renders ActivityScreen for the held activity, with flags from
 * RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class ActivityScreenLambda implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;

    public ActivityScreenLambda(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActivityScreenKt.ActivityScreen(this.activity, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
