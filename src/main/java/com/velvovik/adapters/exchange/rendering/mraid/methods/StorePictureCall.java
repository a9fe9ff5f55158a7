// The MRAID storePicture call of the exchange renderer: the MRAID interface that asked, the picture's address and the context that asks.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.content.Context;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidInterface;

public class StorePictureCall {
    public MraidInterface mraidInterface;
    public String url;
    public Context context;
}
