/*
 * Dialog button listener that acts on a stored target chosen by kind. Kind 0 pops the navigation
 * back stack of a MainActivity, kind 1 passes the dialog and button to a static c2_2 routine, and
 * any other kind passes them to a static za routine along with a JsResult.
 */
package app.ui.screens;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.applovin.impl.c2_2;
import com.inmobi.media.za;

import app.rennolor.apps.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The target's runtime type must match the kind, or the cast in that branch throws.
        switch (kind) {
            case 0: {
                ((MainActivity) target).getNavController().popBackStack();
                break;
            }
            case 1:
                c2_2.a((c2_2) target, dialog, which);
                break;
            default:
                za.b((JsResult) target, dialog, which);
                break;
        }
    }
}
