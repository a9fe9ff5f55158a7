package base;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * What an activity does on its own lifecycle events: when it is destroyed for good (not for a
 * configuration change), its view models are cleared.
 */
public final class BaseActivity {
    private BaseActivity() {
    }

    public static void onLifecycleEvent(ComponentActivity activity, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations()) {
            activity.getViewModelStore().clear();
        }
    }
}
