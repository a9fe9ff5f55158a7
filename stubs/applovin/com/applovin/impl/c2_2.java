// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.c2_2), which no registry here serves: its alert dialog helper.
package com.applovin.impl;

import android.content.DialogInterface;

public class c2_2 {
    public static void c(c2_2 target) {
    }

    /** A button click closes the dialog. */
    public static void a(c2_2 helper, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
