// Stand-in for an AppLovin SDK internal list adapter (com.applovin.impl.y0_2), as the merged runner refreshes it.
package com.applovin.impl;

import android.widget.BaseAdapter;

public abstract class y0_2 extends BaseAdapter {
}
