/*
 * No-op Function0 that just returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;

public final class EmptyAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
