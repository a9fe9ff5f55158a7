// Stand-in for the SuperAwesome SDK's utilities, under the name the banner uses: j(min, max) is a random number in [min, max).
package S8;

import java.util.Random;

public final class c_2 {
    private static final Random RANDOM = new Random();

    public static int j(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
