// A creative of the exchange renderer: the ad it belongs to (owner) and the view that shows it.
package com.velvovik.adapters.exchange.rendering.models;

import android.view.View;

public class Creative {
    /** The ad the creative belongs to. */
    public Owner owner;
    /** The view that shows the creative. */
    public View view;

    public static class Owner {
        /** The ad's listener. */
        public Listener listener;
    }

    /** Told when the user acts on the creative. */
    public interface Listener {
        /** The creative was clicked. */
        void onClicked();
    }
}
