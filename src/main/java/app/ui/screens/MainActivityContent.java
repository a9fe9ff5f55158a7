/*
 * Wraps two screen composables as one Function2 so it can be passed where Compose expects content
 * taking a Composer and change flags. Both branches receive the same activity, the incoming
 * Composer and a fixed flag value, and each invocation returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.rennolor.apps.MainActivity;

/**
 * Compose content lambda that picks a screen by mode. Mode 0 renders GuideScreen, and every other
 * value renders WallpaperListScreen.
 */
public final class MainActivityContent implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;
    public final int mode;

    public MainActivityContent(MainActivity mainActivity, int i, int i2) {
        // Only the third constructor argument selects the screen; for example
        // MainActivityContent(a, 5, 0) renders GuideScreen and MainActivityContent(a, 0, 3)
        // renders WallpaperListScreen.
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
                GuideScreenKt.GuideScreen(this.activity, composer, flags);
                break;
            default:
                WallpaperListScreenKt.WallpaperListScreen(this.activity, composer, flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
