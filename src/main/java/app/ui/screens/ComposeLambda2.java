/*
 * Function2 callback that receives a Composer and an Integer and calls a screen composable for the
 * stored activity, then returns Unit. Kind 0 draws ModSummaryScreenKt.ModSummaryScreen; any other
 * kind draws MoreScreen.showMoreScreen.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class ComposeLambda2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MainActivity activity;

    /**
     * The middle int is accepted but not kept.
     */
    public ComposeLambda2(MainActivity activity, int unused, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Neither branch reads the Integer argument; the unnumbered line before this only rejects
        // null.
        switch (kind) {
            case 0: {
                // Changed flags come from the constant 1, never from the caller's argument.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ModSummaryScreenKt.ModSummaryScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                MoreScreen.showMoreScreen(this.activity, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
