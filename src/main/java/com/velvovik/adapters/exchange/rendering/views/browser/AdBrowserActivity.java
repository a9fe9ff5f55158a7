package com.velvovik.adapters.exchange.rendering.views.browser;

import android.app.Activity;

/** The browser an ad's link opens in; the helpers name only its class. */
public class AdBrowserActivity extends Activity {
}
