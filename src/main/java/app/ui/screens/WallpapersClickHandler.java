package app.ui.screens;

import lang.Unit;

import app.rennolor.apps.jcbclf_jcbclf_MainActivity;

/**
 * kind 0 navigates to the wallpapers route; any other kind accepts the privacy policy for
 * activity. Both return Unit.INSTANCE.
 */
public final class WallpapersClickHandler implements functions.Action {
    public final int kind;
    public final jcbclf_jcbclf_MainActivity activity;

    public WallpapersClickHandler(jcbclf_jcbclf_MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.getNavController().navigate("WallpapersPjcbclf", new navoptions.NavOptionsLambda(2));
                return Unit.INSTANCE;
            default:
                PrivacyPolicyScreenKt.acceptPrivacyPolicy(activity);
                return Unit.INSTANCE;
        }
    }
}
