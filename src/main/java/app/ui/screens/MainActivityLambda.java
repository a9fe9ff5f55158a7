/*
 * Compose content lambda that chooses between two MainActivity screens by a mode taken from the
 * third constructor argument. Mode 0 draws StartupScreen.ScreenContent, and any other value draws
 * ModsScreens.INSTANCE.showModsScreen. Both get the activity, the incoming Composer and a fixed
 * flag value, and each invocation returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.rennolor.apps.MainActivity;

public final class MainActivityLambda implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;
    public final int mode;

    public MainActivityLambda(MainActivity mainActivity, int i, int i2) {
        this.mode = i2;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (mode) {
            case 0:
                StartupScreen.ScreenContent(this.activity, composer, flags);
                break;
            default:
                ModsScreens.INSTANCE.showModsScreen(this.activity, composer, flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
