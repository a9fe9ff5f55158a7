package app.ui.screens;

import android.content.DialogInterface;


import app.rennolor.apps.MainActivity;

/**
 * Dialog click handler chosen by kind: kind 0 pops the activity's back stack.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ((MainActivity) target).getNavController().popBackStack();
                break;
            }
        }
    }
}
