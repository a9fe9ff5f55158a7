/*
 * Converts between packed ARGB colors and CAM16 appearance values: hue in degrees, chroma and
 * lightness J, plus CAM16-UCS coordinates. fromArgb runs the forward model. It linearizes each
 * 8-bit channel, maps through ColorMath matrices to XYZ and then cone space, adapts and compresses
 * with KotlinCheck.DEFAULT parameters, and derives hue, J and chroma. fromJch builds an instance
 * directly from J, C and h. toArgb inverts the model with a caller-supplied parameter set, ending
 * in ColorUtils.XYZToColor. All fields are final, so instances are immutable values.
 */
package color.cam16;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class Cam16Color {
    /**
     * Holds 1.7·J/(1+0.007·J), the CAM16-UCS J*; for example J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;
    /**
     * UCS a* and b*: log-compressed colorfulness times the cosine and sine of hue.
     */
    public final float aAxis;
    public final float bAxis;
    public Cam16Color(float hue, float chroma, float lightness, float brightness, float aAxis, float bAxis) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aAxis = aAxis;
        this.bAxis = bAxis;
    }

    public static Cam16Color fromArgb(int argb) {
        KotlinCheck cond = KotlinCheck.DEFAULT;
        // Color.red, green and blue extract 0 to 255 channels; alpha is never read, so translucent
        // colors map as if opaque.
        float red = ColorMath.linearize(Color.red(argb));
        float green = ColorMath.linearize(Color.green(argb));
        float blue = ColorMath.linearize(Color.blue(argb));
        float[][] toXyz = ColorMath.SRGB_TO_XYZ;
        // Each row of SRGB_TO_XYZ dotted with the linear RGB vector gives X, Y or Z; the same
        // row-by-vector pattern then maps XYZ into cone space.
        float x = toXyz[0][0] * red + toXyz[0][1] * green + toXyz[0][2] * blue;
        float y = toXyz[1][0] * red + toXyz[1][1] * green + toXyz[1][2] * blue;
        float z = toXyz[2][0] * red + toXyz[2][1] * green + toXyz[2][2] * blue;
        float[][] matrix = ColorMath.XYZ_TO_CAM16RGB;
        float l = matrix[0][0] * x + matrix[0][1] * y + matrix[0][2] * z;
        float m = matrix[1][0] * x + matrix[1][1] * y + matrix[1][2] * z;
        float s = matrix[2][0] * x + matrix[2][1] * y + matrix[2][2] * z;
        float[] gain = cond.rgbD;
        // Per-channel gains rgbD apply chromatic adaptation before compression.
        float rAdapted = gain[0] * l;
        float gAdapted = gain[1] * m;
        float bAdapted = gain[2] * s;
        // Compression works on the magnitude and restores the sign with signum, so negative
        // adapted values stay negative: response = sign·400·s/(s+27.13) with s =
        // (|x|·fl/100)^0.42.
        float rScaled = (float) Math.pow(Math.abs(rAdapted) * cond.fl / 100.0, 0.42);
        float gScaled = (float) Math.pow(Math.abs(gAdapted) * cond.fl / 100.0, 0.42);
        float bScaled = (float) Math.pow(Math.abs(bAdapted) * cond.fl / 100.0, 0.42);
        float rCompressed = Math.signum(rAdapted) * 400.0f * rScaled / (rScaled + 27.13f);
        float gCompressed = Math.signum(gAdapted) * 400.0f * gScaled / (gScaled + 27.13f);
        float bCompressed = Math.signum(bAdapted) * 400.0f * bScaled / (bScaled + 27.13f);
        // a and b are the opponent coordinates; u feeds the chroma denominator and p2 the
        // achromatic response.
        float a = (float) (gCompressed * -12.0 + rCompressed * 11.0 + (double) bCompressed) / 11.0f;
        float b = (float) (rCompressed + gCompressed - bCompressed * 2.0) / 9.0f;
        float u = (((gCompressed * 20.0f + rCompressed * 20.0f) + bCompressed * 21.0f) / 20.0f);
        float p2 = (((rCompressed * 40.0f + (gCompressed * 20.0f)) + bCompressed) / 20.0f);
        // Angles from atan2 are wrapped into the positive range; for example -30 degrees becomes
        // 330.
        float atan2 = (float) Math.atan2(b, a);
        float atanDegrees = atan2 * 180.0f / 3.1415927f;
        if (atanDegrees < 0.0f) {
            atanDegrees += 360.0f;
        } else if (atanDegrees >= 360.0f) {
            atanDegrees -= 360.0f;
        }
        float hue = atanDegrees;
        float hueRadians = 3.1415927f * hue / 180.0f;
        // Achromatic response A = p2·nbb, and J = 100·(A/aw)^(surroundExponent·z), so a color
        // whose A equals aw gets J = 100.
        float ac = (p2 * cond.nbb);
        float j = 100.0f * ((float) Math.pow(ac / cond.aw, (double) (cond.surroundExponent * cond.z)));
        Math.sqrt((double) (j / 100.0f));
        // Hues below 20.14 degrees are shifted by 360 before the eccentricity factor eHue =
        // (cos(h+2)+3.8)/4, as in CAM16.
        float hPrime = hue < 20.14 ? hue + 360.0f : hue;
        float eHue = (float) (Math.cos(hPrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25f;
        // t scales the opponent magnitude sqrt(a²+b²) by eccentricity and surround factors over
        // u+0.305; 3846.1538 is 50000/13.
        float t = eHue * 3846.1538f * cond.nc * cond.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305f);
        // Chroma C = t^0.9 · (1.64 − 0.29^n)^0.73 · sqrt(J/100).
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, cond.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = cond.flRoot * chroma;
        Math.sqrt(alpha * cond.surroundExponent / (cond.aw + 4.0f));
        // Colorfulness M = C·flRoot, compressed as ln(1+0.0228·M)/0.0228, since 43.85965 is
        // 1/0.0228.
        float mstar = (float) Math.log(colorfulness * 0.0228f + 1.0f) * 43.85965f;
        float aAxis = mstar * ((float) Math.cos(hueRadians));
        float bAxis = mstar * ((float) Math.sin(hueRadians));
        float brightness = 1.7f * j / (1.0f + (0.007f * j));
        return new Cam16Color(hue, chroma, j, brightness, aAxis, bAxis);
    }

    /**
     * Builds an instance from J, C and hue in degrees without going through ARGB, using the same
     * KotlinCheck.DEFAULT parameters and UCS formulas as fromArgb, so the derived fields match
     * fromArgb's for equal J, C and h up to float rounding.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        KotlinCheck cond = KotlinCheck.DEFAULT;
        double jRatio = lightness / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = cond.aw + 4.0f;
        float colorfulness = cond.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * cond.surroundExponent / awPlus4);
        float s = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        // Hue is not normalized here, so values outside 0 to 360 are stored as given, though the
        // axes come out the same.
        double hueRadians = 3.1415927f * hue / 180.0f;
        float aAxis = s * ((float) Math.cos(hueRadians));
        float bAxis = s * ((float) Math.sin(hueRadians));
        float brightness = 1.7f * lightness / (1.0f + (0.007f * lightness));
        return new Cam16Color(hue, chroma, lightness, brightness, aAxis, bAxis);
    }

    /**
     * Inverts the model with cond's parameters; both factories use KotlinCheck.DEFAULT, so another
     * cond maps the same J, C and h to a different color.
     */
    public final int toArgb(KotlinCheck cond) {
        // The guard avoids dividing by sqrt(0): a gray or black input gives t = 0, hence gamma = 0
        // and zero opponent coordinates.
        float t = (this.chroma == 0.0f || this.lightness == 0.0f) ? 0.0f : this.chroma / ((float) Math.sqrt(this.lightness / 100.0));
        // Dividing by (1.64 − 0.29^n)^0.73 and raising to 1/0.9 recovers the forward t.
        float alpha = (float) Math.pow(t / Math.pow(1.64d - Math.pow(0.29d, (double) cond.n), 0.73d), 1.1111111111111112d);
        float hueRadians = (this.hue * 3.1415927f) / 180.0f;
        float eHue = (float) (Math.cos(2.0d + hueRadians) + 3.8d) * 0.25f;
        // Recomputes A = aw·(J/100)^(1/(surroundExponent·z)); p2 = A/nbb then reverses the forward
        // scaling.
        float ac = cond.aw * ((float) Math.pow(this.lightness / 100.0, 1.0d / cond.surroundExponent / cond.z));
        float p1 = eHue * 3846.1538f * cond.nc * cond.ncb;
        float p2 = ac / cond.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent magnitude along the hue direction, so a = gamma·cos h and b =
        // gamma·sin h.
        float gamma = (0.305f + p2) * 23.0f * alpha / (alpha * 108.0f * hSin + (11.0f * alpha * hCos + p1 * 23.0f));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float rA = (((460.0f * p2) + (451.0f * a)) + (288.0f * b)) / 1403.0f;
        float gA = (((460.0f * p2) - (891.0f * a)) - (261.0f * b)) / 1403.0f;
        float bA = (((460.0f * p2) - (220.0f * a)) - (6300.0f * b)) / 1403.0f;
        // Each response is decompressed by inverting 400·s/(s+27.13): |r|·27.13/(400−|r|), raised
        // to 1/0.42 and scaled by 100/fl with the sign kept; Math.max turns responses above 400,
        // whose denominator goes negative, into 0.
        float rC = Math.signum(rA) * (100.0f / cond.fl);
        float rF = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rRgbY = rC * ((float) Math.pow(rF, 2.380952380952381));
        float gC = Math.signum(gA) * (100.0f / cond.fl);
        float gF = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gRgbY = gC * ((float) Math.pow(gF, 2.380952380952381));
        float bC = Math.signum(bA) * (100.0f / cond.fl);
        float bF = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bRgbY = bC * ((float) Math.pow(bF, 2.380952380952381));
        float[] gain = cond.rgbD;
        // Dividing by rgbD undoes the adaptation gains before the matrix back to XYZ.
        float xC = rRgbY / gain[0];
        float yC = gRgbY / gain[1];
        float zC = bRgbY / gain[2];
        float[][] toLms = ColorMath.CAM16RGB_TO_XYZ;
        float x = (((xC * toLms[0][0]) + (yC * toLms[0][1])) + (zC * toLms[0][2]));
        float y = (((xC * toLms[1][0]) + (yC * toLms[1][1])) + (zC * toLms[1][2]));
        float z = (((xC * toLms[2][0]) + (yC * toLms[2][1])) + (zC * toLms[2][2]));
        // ColorUtils.XYZToColor packs the result as an opaque sRGB int.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
