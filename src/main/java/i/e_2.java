// androidx.appcompat's AppCompatDelegate internals (the delegate list, the stored locales and the sync flag), as the merged runner reaches them.
package i;

import android.content.Context;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class e_2 {
    /** The live delegates. */
    public static final Set<WeakReference<e_2>> h_3 = new HashSet<>();
    /** The app locales requested before any delegate existed. */
    public static e1.h_2 d;
    /** Set once the stored locales were handed to the framework. */
    public static boolean g;

    /** The context the delegate works in. */
    public abstract Context f();

    public static final class a_2 {
        public static LocaleList a(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    /** The framework LocaleManager, handed over as an Object. */
    public static final class b_2 {
        public static LocaleList a(Object localeManager) {
            return ((android.app.LocaleManager) localeManager).getApplicationLocales();
        }

        public static void b(Object localeManager, LocaleList locales) {
            ((android.app.LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
}
