// Stand-in for the SuperAwesome SDK's video activity (tv.superawesome.sdk.publisher.SAVideoActivity): h is its close button, b its ad.
package tv.superawesome.sdk.publisher;

import android.app.Activity;
import android.view.View;

public class SAVideoActivity extends Activity {
    public View h;
    public Object b;
}
