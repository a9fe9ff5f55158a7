package app.ui.screens;

import androidx.compose.runtime.Composer;

import lang.Unit;

import app.rennolor.apps.jcbclf_jcbclf_MainActivity;

/**
 * Composable wrapper: kind 0 renders showModDetail, any other kind renders ModDetailScreen, both
 * for activity.
 */
public final class ComposeLambda1 implements functions.Action2 {
    public final int kind;
    public final jcbclf_jcbclf_MainActivity activity;

    public ComposeLambda1(jcbclf_jcbclf_MainActivity activity, int unused, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        // The Integer argument is only checked for null and type; change flags are always rebuilt
        // from 1, never taken from the caller.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0: {
                int changedFlags = compose.ComposeUtils.updateChangedFlags(1);
                ModDetailView.showModDetail(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = compose.ComposeUtils.updateChangedFlags(1);
                ModDetailScreenKt.ModDetailScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
