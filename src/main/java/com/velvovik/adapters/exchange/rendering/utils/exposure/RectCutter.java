// The exchange renderer's rect cutting: what is left of rects once a cut is taken out of them.
package com.velvovik.adapters.exchange.rendering.utils.exposure;

import android.graphics.Rect;

import java.util.List;

public final class RectCutter {
    /**
     * Adds to output the pieces of each rect of input, after the first skip ones, that cut does not
     * cover: the rect itself when they do not meet, else up to four pieces around the cut.
     */
    public static void cut(Rect cut, List<Rect> input, List<Rect> output, int skip) {
        for (int index = skip; index < input.size(); index++) {
            Rect rect = input.get(index);
            Rect common = new Rect(rect);
            if (!common.intersect(cut)) {
                output.add(rect);
                continue;
            }
            if (rect.top < common.top) output.add(new Rect(rect.left, rect.top, rect.right, common.top));
            if (common.bottom < rect.bottom) output.add(new Rect(rect.left, common.bottom, rect.right, rect.bottom));
            if (rect.left < common.left) output.add(new Rect(rect.left, common.top, common.left, common.bottom));
            if (common.right < rect.right) output.add(new Rect(common.right, common.top, rect.right, common.bottom));
        }
    }
}
