/*
 * Kotlin Function0 callback bound to one MainActivity. The mode given at construction fixes its
 * action, both branches work through the activity's NavController, and every call returns Unit.
 */
package app.ui.screens;

import app.rennolor.apps.MainActivity;

/**
 * Mode 0 navigates to the "ModsPjcbclf" route with NavigationAction(4), launchSingleTop. Any other mode finishes
 * the activity whenever getNavController().popBackStack() returns false.
 */
public final class ActivityAction implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;
    public final int mode;

    public ActivityAction(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.activity.getNavController().navigate("ModsPjcbclf", (kotlin.jvm.functions.Function1) new NavigationAction(4));
                return kotlin.Unit.INSTANCE;
            default:
                MainActivity activity = this.activity;
                // popBackStack returns false when nothing could be popped, so going back from the
                // first destination closes the activity instead of doing nothing.
                if (!activity.getNavController().popBackStack()) {
                    activity.finish();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
