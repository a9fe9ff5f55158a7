// Stand-in for a click listener of the SuperAwesome SDK's video activity, under the name the merged callbacks use.
package app.ui;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public ViewClickListener(Object target, int kind) {
    }

    @Override
    public void onClick(View view) {
    }
}
