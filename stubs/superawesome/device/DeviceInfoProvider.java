// Stand-in for the SuperAwesome SDK's device info (device.DeviceInfoProvider): the user agent and locale a request sends.
package device;

import android.content.Context;
import java.util.Locale;

public final class DeviceInfoProvider {
    public static final class Snapshot {
        public String userAgent;
        public String locale;
    }

    public static Snapshot load(Context context) {
        Snapshot snapshot = new Snapshot();
        snapshot.userAgent = System.getProperty("http.agent");
        snapshot.locale = Locale.getDefault().toString();
        return snapshot;
    }
}
