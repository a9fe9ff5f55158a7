// A library maths outline: b rounds to the nearest Int.
package w7;

public final class a_2 {
    public static int b(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
