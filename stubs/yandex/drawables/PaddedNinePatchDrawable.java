// Stands in for the Yandex Mobile Ads SDK's nine-patch background drawable: its insets and patch.
package drawables;

import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;

public abstract class PaddedNinePatchDrawable extends Drawable {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public NinePatch patch;
}
