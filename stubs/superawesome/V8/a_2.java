// Stand-in for the SuperAwesome SDK's initialization, under the name the banner uses.
package V8;

import android.app.Application;
import sdk.SdkInitializer;

public final class a_2 {
    public static void b(Application application) {
        SdkInitializer.init(application);
    }
}
