// androidx.core's LocaleListCompat internals (its wrapper field and constructor), as the merged runner reaches them.
package e1;

import android.os.LocaleList;

public final class h_2 {
    /** The empty locale list. */
    public static final h_2 b = new h_2(new j_2(LocaleList.getEmptyLocaleList()));

    public final j_2 a;

    public h_2(j_2 a) {
        this.a = a;
    }
}
