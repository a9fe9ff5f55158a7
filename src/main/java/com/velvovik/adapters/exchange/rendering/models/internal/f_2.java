// The exchange renderer's visibility result of one pass: the exposure measured (a), whether the
// view is visible (b) and whether it has been viewed long enough for an impression (c).
package com.velvovik.adapters.exchange.rendering.models.internal;

import com.velvovik.adapters.exchange.rendering.utils.exposure.a_2;

public final class f_2 {
    public final a_2 a;
    public final boolean b;
    public final boolean c;

    public f_2(a_2 a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
