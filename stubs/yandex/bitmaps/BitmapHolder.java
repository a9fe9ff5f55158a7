// Stands in for the Yandex Mobile Ads SDK's downloaded image holder.
package bitmaps;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;
}
