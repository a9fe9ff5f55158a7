/*
 * Click action for the stored activity: kind 0 navigates to "MorePjcbclf" with a NavigationAction
 * built with 4 as its options, and any other kind navigates to "ModDownloadPjcbclf" with none.
 * Returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class MoreClickHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MoreClickHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.getNavController().navigate("MorePjcbclf", (kotlin.jvm.functions.Function1) new NavigationAction(4));
                return Unit.INSTANCE;
            default:
                // No options lambda is passed here, unlike kind 0.
                activity.getNavController().navigate("ModDownloadPjcbclf");
                return Unit.INSTANCE;
        }
    }
}
