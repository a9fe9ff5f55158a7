// The exchange renderer's visibility tracker.
package com.velvovik.adapters.exchange.rendering.models;

import com.velvovik.adapters.exchange.rendering.models.internal.f_2;

public class d_2 {
    /** Told of each visibility check. */
    public interface a_2 {
        void d(f_2 result);
    }
}
