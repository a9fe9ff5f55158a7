package com.velvovik.internal.consent;

import android.view.View;
import java.lang.ref.WeakReference;

/** Where the sheet of a fallback bottom sheet dialog sits, in pixels of its parent. */
public class FallbackSheetBehavior {
    /** The top inset of the system bars. */
    public int systemBarTop;
    /** The bottom inset of the mandatory gestures. */
    public int gestureBottom;
    /** The sheet, once laid out. */
    public WeakReference<View> sheet;
    /** Whether the collapsed offset is floored at the expanded offset. */
    public boolean floorAtExpanded = true;
    /** The collapsed offset. */
    public int collapsedOffset;
    /** The parent's height. */
    public int parentHeight;
    /** The expanded offset. */
    public int expandedOffset;
    /** The state: 3 expanded, 4 collapsed. */
    public int state = 4;
    public int peekHeight;
    public boolean draggable = true;

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The height the collapsed sheet shows, the bottom gesture inset included. */
    public int collapsedHeight() {
        return peekHeight + gestureBottom;
    }
}
