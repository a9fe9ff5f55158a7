// androidx.appcompat's AppCompatDelegate internals (the delegate list, the stored locales and the sync flag), as the merged runner reaches them.
package appcompat;

import android.content.Context;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class AppCompatDelegateState {
    /** The live delegates. */
    public static final Set<WeakReference<AppCompatDelegateState>> activeDelegates = new HashSet<>();
    /** The app locales requested before any delegate existed. */
    public static LocaleListCompat requestedAppLocales;
    /** Set once the stored locales were handed to the framework. */
    public static boolean frameworkSyncChecked;

    /** The context the delegate works in. */
    public abstract Context getContextForDelegate();

    public static final class Api24Impl {
        public static LocaleList localeListForLanguageTags(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    /** The framework LocaleManager, handed over as an Object. */
    public static final class Api33Impl {
        public static LocaleList getApplicationLocales(Object localeManager) {
            return ((android.app.LocaleManager) localeManager).getApplicationLocales();
        }

        public static void setApplicationLocales(Object localeManager, LocaleList locales) {
            ((android.app.LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
}
