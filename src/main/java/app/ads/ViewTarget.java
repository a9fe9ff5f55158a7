/*
 * Immutable record of a View with an optional tag and an index, set once by its deprecated
 * constructor.
 */
package app.ads;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewTarget {
    public final View view;
    public final @Nullable String tag;
    public final int index;

    @Deprecated
    public ViewTarget(View view, @Nullable String tag, int index) {
        this.view = view;
        this.index = index;
        this.tag = tag;
    }
}
