// The MRAID storePicture call of the exchange renderer: the picture's address (b) and the context that asks (c).
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.content.Context;

public class l_2 {
    public String b;
    public Context c;
}
