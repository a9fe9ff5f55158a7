// The MRAID storePicture call of the exchange renderer: the MRAID interface that asked (a), the picture's address (b) and the context that asks (c).
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.content.Context;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidInterface;

public class StorePictureCall {
    public MraidInterface a;
    public String b;
    public Context c;
}
