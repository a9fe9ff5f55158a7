// The exchange renderer's exposure check of one view: the view, its visible box in its own
// coordinates and the rects of the views drawn over it.
package com.velvovik.adapters.exchange.rendering.utils.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ExposureChecker {
    public WeakReference<View> viewRef = new WeakReference<>(null);
    public Rect box = new Rect();
    public final ArrayList<Rect> covers = new ArrayList<>();

    /**
     * Clips the box to what of the view is on screen and notes each visible view drawn after it in
     * its parents that covers part of the box. False when the view is off screen or a parent is
     * hidden.
     */
    public boolean visitParent(ViewGroup parent, View view) {
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) return false;
        visible.offset(-origin[0], -origin[1]);
        if (!box.intersect(visible)) return false;
        View child = view;
        for (ViewParent p = parent; p instanceof ViewGroup; p = p.getParent()) {
            ViewGroup group = (ViewGroup) p;
            if (group.getVisibility() != View.VISIBLE) return false;
            for (int index = group.indexOfChild(child) + 1; index < group.getChildCount(); index++) {
                View sibling = group.getChildAt(index);
                if (sibling.getVisibility() != View.VISIBLE) continue;
                int[] at = new int[2];
                sibling.getLocationOnScreen(at);
                int left = at[0] - origin[0];
                int top = at[1] - origin[1];
                Rect cover = new Rect(left, top, left + sibling.getWidth(), top + sibling.getHeight());
                if (cover.intersect(box)) covers.add(cover);
            }
            child = group;
        }
        return true;
    }
}
