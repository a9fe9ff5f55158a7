// Stands in for the Yandex Mobile Ads SDK's image style: the nine-patch insets.
package styles;

import android.graphics.Rect;

public class ImageStyle {
    public static class Padding {
        public Rect rect;
    }
}
