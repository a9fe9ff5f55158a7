/*
 * Function2 callback that calls one of two screen composables for the stored activity with the
 * Composer it is given, then returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

/**
 * kind 0 renders PrivacyPolicyScreen, any other kind UpdateScreen. The Integer argument is only
 * checked for null, and change flags are always rebuilt from 1.
 */
public final class ComposeLambda5 implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction, so a given instance always draws the same screen.
     */
    public final int kind;
    public final MainActivity activity;

    /**
     * The middle int is dropped; only kind and activity are stored.
     */
    public ComposeLambda5(MainActivity activity, int unused, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        // The Composer is cast without a check, so a wrong first argument throws
        // ClassCastException.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // The activity and the incoming Composer pass straight through; nothing else from
                // the arguments reaches the screen.
                PrivacyPolicyScreenKt.PrivacyPolicyScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                UpdateScreenKt.UpdateScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
