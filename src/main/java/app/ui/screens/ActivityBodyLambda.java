/*
 * Bridges Compose's two-argument content call to PolicyTextScreen for one MainActivity. The
 * Composer arrives as the first argument and the Integer second argument is unboxed. The screen
 * function receives the activity, that Composer and a fixed flag value, and each invocation
 * returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.rennolor.apps.MainActivity;

/**
 * Compose content lambda that renders PolicyTextScreen for the held activity, with flags from
 * RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class ActivityBodyLambda implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;

    public ActivityBodyLambda(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        PolicyTextScreenKt.PolicyTextScreen(this.activity, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
