// A creative of the exchange renderer: the ad it belongs to (d) and the view that shows it (h).
package com.velvovik.adapters.exchange.rendering.models;

import android.view.View;

public class Creative {
    /** The ad the creative belongs to. */
    public Owner d;
    /** The view that shows the creative. */
    public View h;

    public static class Owner {
        /** The ad's listener. */
        public Listener g;
    }

    /** Told when the user acts on the creative. */
    public interface Listener {
        /** The creative was clicked. */
        void R();
    }
}
