// The exchange renderer's visibility result of one pass: the exposure measured (a), whether the
// view is visible (b) and whether it has been viewed long enough for an impression (c).
package com.velvovik.adapters.exchange.rendering.models.internal;

import com.velvovik.adapters.exchange.rendering.utils.exposure.Exposure;

public final class VisibilityResult {
    public final Exposure a;
    public final boolean b;
    public final boolean c;

    public VisibilityResult(Exposure a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
