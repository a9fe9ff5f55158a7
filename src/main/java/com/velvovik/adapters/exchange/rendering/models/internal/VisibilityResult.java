// The exchange renderer's visibility result of one pass: the exposure measured, whether the
// view is visible and whether it has been viewed long enough for an impression.
package com.velvovik.adapters.exchange.rendering.models.internal;

import com.velvovik.adapters.exchange.rendering.utils.exposure.Exposure;

public final class VisibilityResult {
    public final Exposure exposure;
    public final boolean visible;
    public final boolean viewed;

    public VisibilityResult(Exposure exposure, boolean visible, boolean viewed) {
        this.exposure = exposure;
        this.visible = visible;
        this.viewed = viewed;
    }
}
