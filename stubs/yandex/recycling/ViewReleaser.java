// Stand-in for the view release of Yandex's DivKit, under the name the merged runner uses.
package recycling;

import android.view.View;

public class ViewReleaser {
    public static void releaseView(Object visitor, View view) {
    }
}
