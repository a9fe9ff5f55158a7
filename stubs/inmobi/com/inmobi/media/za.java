// Stands in for the InMobi SDK's JavaScript dialog handler: the dialog's confirming button.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class za {
    /** The button confirms the page's dialog. */
    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }
}
