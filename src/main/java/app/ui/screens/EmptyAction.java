package app.ui.screens;

import lang.Unit;

/**
 * Action that does nothing, for places that need a callback but want no handling.
 */
public final class EmptyAction implements functions.Action {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
