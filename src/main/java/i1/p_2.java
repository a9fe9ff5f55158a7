// androidx.core's window-insets listener (an internal name no public API exposes), as the merged callback implements it.
package i1;

import android.view.View;

public interface p_2 {
    V_2 c(View view, V_2 insets);
}
