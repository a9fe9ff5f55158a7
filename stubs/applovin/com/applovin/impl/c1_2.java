// Stand-in for an AppLovin SDK internal (com.applovin.impl.c1_2), as the merged runners call it.
package com.applovin.impl;

import android.content.Context;

public class c1_2 {
    public static void c(Context context) {
    }
}
