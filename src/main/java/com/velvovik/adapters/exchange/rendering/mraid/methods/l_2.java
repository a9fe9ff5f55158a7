// The MRAID storePicture call of the exchange renderer: the MRAID interface that asked (a), the picture's address (b) and the context that asks (c).
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.content.Context;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.b_2;

public class l_2 {
    public b_2 a;
    public String b;
    public Context c;
}
