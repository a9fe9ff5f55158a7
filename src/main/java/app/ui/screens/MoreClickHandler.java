package app.ui.screens;

import lang.Unit;

import app.rennolor.apps.jcbclf_jcbclf_MainActivity;

/**
 * kind 0 opens the "MorePjcbclf" route with its options; any other kind goes to
 * "ModDownloadPjcbclf" through RouteNavigator.
 */
public final class MoreClickHandler implements functions.Action {
    public final int kind;
    public final jcbclf_jcbclf_MainActivity activity;

    public MoreClickHandler(jcbclf_jcbclf_MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.getNavController().navigate("MorePjcbclf", new routes.RouteOptionsLambda(1));
                return Unit.INSTANCE;
            default:
                navigation.RouteNavigator.navigate(activity.getNavController(), "ModDownloadPjcbclf");
                return Unit.INSTANCE;
        }
    }
}
