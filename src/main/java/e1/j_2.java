// androidx.core's platform locale list wrapper (an internal no public API exposes), as the merged runner reaches it.
package e1;

import android.os.LocaleList;

public final class j_2 {
    public final LocaleList a;

    public j_2(Object locales) {
        a = (LocaleList) locales;
    }
}
