/*
 * Click action for the stored activity: kind 0 navigates to "WallpapersPjcbclf" with a
 * NavigationAction built with 4 as its options, and any other kind calls
 * PrivacyPolicyScreenKt.acceptPrivacyPolicy. Returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;

public final class WallpapersClickHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public WallpapersClickHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.getNavController().navigate("WallpapersPjcbclf", (kotlin.jvm.functions.Function1) new NavigationAction(4));
                return Unit.INSTANCE;
            default:
                // Unlike the other handlers, this branch does not navigate.
                PrivacyPolicyScreenKt.acceptPrivacyPolicy(activity);
                return Unit.INSTANCE;
        }
    }
}
