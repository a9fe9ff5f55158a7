// The exchange renderer's exposure of a view: the visible fraction, the visible box and the
// obstructed rects.
package com.velvovik.adapters.exchange.rendering.utils.exposure;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class Exposure {
    public float fraction;
    public Rect visibleRect;
    public List<Rect> occlusions;

    /** Nothing of the view is visible. */
    public Exposure() {
        // The visible box is empty and the occlusion list is empty.
        this(0);
    }

    /**
     * The fraction is scaled by 100 in toString, so a fraction of 1 reports 100.0.
     */
    public Exposure(int fraction) {
        this.fraction = fraction;
        visibleRect = new Rect();
        occlusions = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder rects = new StringBuilder();
        for (Rect rect : occlusions) {
            // Only the occlusions after the first get a leading comma.
            if (rects.length() > 0) rects.append(',');
            // Each rect is written as its top-left corner plus its size, e.g. Rect(10,20,60,80)
            // gives {"x":10,"y":20,"width":50,"height":60}.
            rects.append("{\"x\":").append(rect.left).append(",\"y\":").append(rect.top)
                    .append(",\"width\":").append(rect.width()).append(",\"height\":").append(rect.height()).append('}');
        }
        // A float fraction of 0.5 gives "exposedPercentage":50.0, which always has a decimal
        // point.
        return "{\"exposedPercentage\":" + fraction * 100.0f + ",\"visibleRectangle\":{\"x\":" + visibleRect.left + ",\"y\":" + visibleRect.top
                + ",\"width\":" + visibleRect.width() + ",\"height\":" + visibleRect.height() + "},\"occlusionRectangles\":[" + rects + "]}";
    }
}
