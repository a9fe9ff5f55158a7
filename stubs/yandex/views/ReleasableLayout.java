// Stand-in for a layout of Yandex's DivKit whose children are released (its release visitor) before it is cleared, under the name the merged runner uses.
package views;

import android.content.Context;
import android.widget.FrameLayout;

public class ReleasableLayout extends FrameLayout {
    public Object releaseViewVisitor;

    public ReleasableLayout(Context context) {
        super(context);
    }
}
