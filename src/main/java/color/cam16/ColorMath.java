package color.cam16;

/**
 * The sRGB and CAM16 conversion constants that Cam16Color reads, and the sRGB linearization.
 */
public final class ColorMath {
    // Linear sRGB (0..100) to CIE XYZ under D65.
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    // CIE XYZ to the CAM16 cone responses (the M16 matrix).
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    // The inverse of XYZ_TO_CAM16RGB.
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    // The D65 white point in XYZ.
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /**
     * An 8-bit sRGB channel (0..255) as a linear value in 0..100.
     */
    public static float linearize(int component) {
        float normalized = component / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /**
     * The relative luminance Y (0..100) of an L* lightness.
     */
    static float yFromLStar(float lstar) {
        float ke = 8.0f;
        if (lstar > ke) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
