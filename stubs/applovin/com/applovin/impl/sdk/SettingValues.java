// Stand-in for the AppLovin SDK (com.applovin.*): the values of the internal settings, as the core keeps them.
package com.applovin.impl.sdk;

import com.applovin.impl.l4_2;

import java.util.HashMap;
import java.util.Map;

public class SettingValues {
    private final Map<l4_2, Object> values = new HashMap<>();

    public void a(l4_2 setting, Object value) {
        values.put(setting, value);
    }
}
