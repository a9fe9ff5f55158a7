/*
 * Click action for the stored activity: kind 0 navigates to route "GuidePjcbclf" with a
 * NavigationAction built with 4 as its options, and any other kind pops the back stack. Returns
 * Unit.
 */
package app.ui.screens;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class GuideClickHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public GuideClickHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The route string must match a destination registered in the navigation graph, or
                // navigate throws.
                this.activity.getNavController().navigate("GuidePjcbclf", (kotlin.jvm.functions.Function1) new NavigationAction(4));
                return Unit.INSTANCE;
            default:
                this.activity.getNavController().popBackStack();
                return Unit.INSTANCE;
        }
    }
}
