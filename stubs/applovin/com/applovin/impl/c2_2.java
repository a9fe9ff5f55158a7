// Stands in for the AppLovin SDK's alert dialog helper: a click on one of its buttons.
package com.applovin.impl;

import android.content.DialogInterface;

public class c2_2 {
    /** A button click closes the dialog. */
    public static void a(c2_2 helper, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
