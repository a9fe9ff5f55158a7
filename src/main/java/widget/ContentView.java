package widget;

import android.content.Context;
import android.view.View;

/** A view of ad content that the merged runner lays out again. */
public class ContentView extends View {
    public ContentView(Context context) {
        super(context);
    }
}
