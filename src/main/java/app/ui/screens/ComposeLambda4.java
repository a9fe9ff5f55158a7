/*
 * Function2 callback that calls MoreScreen.showMoreItem again for a fixed activity and value with
 * the given Composer, returning Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class ComposeLambda4 implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;
    public final int value;
    public final int flags;

    public ComposeLambda4(MainActivity activity, int value, int flags) {
        this.activity = activity;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // Bit 1 is always set on the stored flags; for example flags 4 becomes 5 before
        // updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        MoreScreen.showMoreItem(this.activity, value, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
