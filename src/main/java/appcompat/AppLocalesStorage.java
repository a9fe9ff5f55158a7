// androidx.appcompat's app-locales storage (an internal no public API exposes): reads the locale tags the app stored.
package appcompat;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

public final class AppLocalesStorage {
    /** The tags of the stored record file, or "" when there is none. */
    public static String readLocales(Context context) {
        String tags = "";
        try (FileInputStream in = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("locales")) {
                    tags = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (Exception e) {
            // No record file, or an unreadable one: no stored locales.
        }
        return tags;
    }
}
