// The exchange renderer's visibility tracker of an ad view; a_2 hears each pass's result.
package com.velvovik.adapters.exchange.rendering.models;

import com.velvovik.adapters.exchange.rendering.models.internal.f_2;

public class d_2 {
    public interface a_2 {
        void d(f_2 state);
    }
}
