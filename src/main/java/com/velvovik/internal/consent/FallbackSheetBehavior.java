package com.velvovik.internal.consent;

import android.view.View;
import java.lang.ref.WeakReference;

/** Where the sheet of a fallback bottom sheet dialog sits, in pixels of its parent. */
public class FallbackSheetBehavior {
    /** The top inset of the system bars. */
    public int k;
    /** The bottom inset of the mandatory gestures. */
    public int i;
    /** The sheet, once laid out. */
    public WeakReference<View> C;
    /** Whether the collapsed offset is floored at the expanded offset n. */
    public boolean a = true;
    /** The collapsed offset. */
    public int q;
    /** The parent's height. */
    public int B;
    /** The expanded offset. */
    public int n;
    /** The state: 3 expanded, 4 collapsed. */
    public int u = 4;
    public int peekHeight;
    public boolean draggable = true;

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getState() {
        return u;
    }

    public void setState(int state) {
        u = state;
    }

    /** The height the collapsed sheet shows, the bottom gesture inset included. */
    public int s() {
        return peekHeight + i;
    }
}
