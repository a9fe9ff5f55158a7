/*
 * Converts a dip length to pixels using the metrics' density; 10 dip at density 2.0 gives 20.0 px.
 */
package app.ninepatch;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    public static float dipToPixels(float value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }
}
