package app.ui.screens;

import lang.Unit;

import app.rennolor.apps.jcbclf_jcbclf_MainActivity;

/**
 * kind 0 opens the guide route; any other kind pops the back stack, so it acts as a back action.
 */
public final class GuideClickHandler implements functions.Action {
    public final int kind;
    public final jcbclf_jcbclf_MainActivity activity;

    public GuideClickHandler(jcbclf_jcbclf_MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.activity.getNavController().navigate("GuidePjcbclf", new NavOptionsAction(0));
                return Unit.INSTANCE;
            default:
                this.activity.getNavController().popBackStack();
                return Unit.INSTANCE;
        }
    }
}
