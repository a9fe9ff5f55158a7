// The exchange renderer's MRAID method that acts on its ad web view.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.view.View;

public class a_2 {
    /** The ad web view, null once it is gone. */
    public View a;
}
