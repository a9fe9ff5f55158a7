package app.ui.screens;

import app.rennolor.apps.MainActivity;

/**
 * Mode 0 navigates to the "ModsPjcbclf" route with NavOptionsLambda(3). Any other mode finishes
 * the activity whenever getNavController().c() returns false.
 */
public final class ActivityAction implements functions.Function0 {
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
                this.activity.getNavController().a("ModsPjcbclf", new routing.NavOptionsLambda(3));
                return lang.Unit.INSTANCE;
            default:
                MainActivity activity = this.activity;
                if (!activity.getNavController().c()) {
                    activity.finish();
                }
                return lang.Unit.INSTANCE;
        }
    }
}
