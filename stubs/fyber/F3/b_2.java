// Stand-in for the DT Exchange (Fyber) SDK: its log, a format and its arguments.
package F3;

import android.util.Log;

public class b_2 {
    public static void b(String format, Object... args) {
        Log.d("IALog", String.format(format, args));
    }
}
