/*
 * Function2 callback whose constructor decides what it draws: the MainActivity constructor sets
 * kind 0 and draws ModsScreens.showModItem for that activity and value, and the String constructor
 * sets kind 1 and draws TextsKt.TitleText with that text. Both forward the Composer they receive
 * and return Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class ComposeLambda3 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Holds a MainActivity when kind is 0 and a String when kind is 1; invoke casts it on that
     * basis.
     */
    public final Object target;
    public final int value;
    public final int flags;

    /**
     * The third int is not stored; only target, value and flags are kept.
     */
    public ComposeLambda3(String target, int value, int unused, int flags) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.flags = flags;
    }

    public ComposeLambda3(MainActivity target, int value, int flags) {
        this.kind = 0;
        this.target = target;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        Composer composer = (Composer) o1;
        Integer integer = (Integer) o2;
        switch (kind) {
            case 0: {
                // intValue() throws NullPointerException if the Integer is null; its value is not
                // used.
                integer.intValue();
                // The stored flags are combined with bit 1 before updating; for example flags 6
                // becomes 6 | 1 = 7.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ModsScreens.showModItem((MainActivity) target, this.value, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                integer.getClass();
                // This branch rebuilds changed flags from 1 alone and passes the stored flags
                // unchanged as a separate last argument.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                int value = this.value;
                int flags = this.flags;
                app.ui.widgets.TextsKt.TitleText((String) target, value, composer, changedFlags, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
