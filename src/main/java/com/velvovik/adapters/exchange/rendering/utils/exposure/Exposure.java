// The exchange renderer's exposure of a view: the visible fraction (a), the visible box (b) and
// the obstructed rects (c).
package com.velvovik.adapters.exchange.rendering.utils.exposure;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class Exposure {
    public float a;
    public Rect b;
    public List<Rect> c;

    /** Nothing of the view is visible. */
    public Exposure() {
        this(0);
    }

    public Exposure(int fraction) {
        a = fraction;
        b = new Rect();
        c = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder rects = new StringBuilder();
        for (Rect rect : c) {
            if (rects.length() > 0) rects.append(',');
            rects.append("{\"x\":").append(rect.left).append(",\"y\":").append(rect.top)
                    .append(",\"width\":").append(rect.width()).append(",\"height\":").append(rect.height()).append('}');
        }
        return "{\"exposedPercentage\":" + a * 100.0f + ",\"visibleRectangle\":{\"x\":" + b.left + ",\"y\":" + b.top
                + ",\"width\":" + b.width() + ",\"height\":" + b.height() + "},\"occlusionRectangles\":[" + rects + "]}";
    }
}
