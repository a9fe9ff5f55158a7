// Stand-in for the SuperAwesome SDK's session of an ad request (session.AdContext).
package session;

import android.content.Context;

public class AdContext {
    public final Context context;

    public AdContext(Context context) {
        this.context = context;
    }
}
