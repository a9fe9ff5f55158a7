// The exchange renderer's visibility check result.
package com.velvovik.adapters.exchange.rendering.models.internal;

public class f_2 {
    /** Whether the view is visible. */
    public boolean b;
}
