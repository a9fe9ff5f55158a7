/*
 * No-op Function0: invoke returns kotlin.Unit.INSTANCE whatever mode was stored, so any instance
 * serves as an empty callback.
 */
package app.ui.screens;

public final class UnitLambda implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public UnitLambda(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
