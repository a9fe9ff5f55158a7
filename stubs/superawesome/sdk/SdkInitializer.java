// Stand-in for the SuperAwesome SDK's initialization: it keeps the app; nothing else.
package sdk;

import android.app.Application;

public final class SdkInitializer {
    public static Application app;

    public static void init(Application application) {
        app = application;
    }
}
