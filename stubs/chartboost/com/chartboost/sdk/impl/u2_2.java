// Stand-in for an internal of the Chartboost SDK that the merged runner (TaskRunner's last kind) calls.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.callbacks.StartCallback;

public class u2_2 {
    public static void a(u2_2 a0, String a1, String a2, StartCallback a3) {
    }
}
