/*
 * Function2 callback that takes a Composer and an Integer and calls one screen composable again
 * for the stored activity, then returns Unit. Kind 0 calls ModDetailScreen.showModDetail; any
 * other kind calls ModDetailScreenKt.ModDetailScreen.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class ComposeLambda1 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MainActivity activity;

    /**
     * Only kind and activity are stored; the middle int is discarded.
     */
    public ComposeLambda1(MainActivity activity, int unused, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // The Integer is only null-checked and its value is never read.
        switch (kind) {
            case 0: {
                // Flags are always rebuilt from the constant 1 rather than from any incoming
                // value, so every call passes the same flags.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ModDetailScreen.showModDetail(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ModDetailScreenKt.ModDetailScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
