// Compose's colour-space transfer functions (an internal no public API exposes): b is an Rgb space's clamped OETF.
package d0;

import androidx.compose.ui.graphics.colorspace.Rgb;

public final class e_2 {
    public static double b(Rgb space, double x) {
        return space.getOetf().invoke(x);
    }
}
