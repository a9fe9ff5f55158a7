// Stand-in for the SuperAwesome SDK's managed ad activity; f() closes it.
package tv.superawesome.sdk.publisher.managed;

import android.app.Activity;

public class SAManagedAdActivity extends Activity {
    public void f() {
        finish();
    }
}
