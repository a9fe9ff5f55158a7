// Stand-in for Google Play services' App Set API (com.google.android.gms.appset): the client of an app,
// whose App Set ID is one random id per app, kept while the app runs, of the app's scope.
package com.google.android.gms.appset;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import java.util.UUID;

public final class AppSet {
    private static final String ID = UUID.randomUUID().toString();

    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return () -> Task.completed(new AppSetIdInfo(ID, AppSetIdInfo.SCOPE_APP));
    }
}
