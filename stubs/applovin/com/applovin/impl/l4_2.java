// Stand-in for the AppLovin SDK (com.applovin.*): an internal setting; d holds every setting by its key.
package com.applovin.impl;

import java.util.HashMap;
import java.util.Map;

public class l4_2 {
    private static final Map<String, l4_2> d = new HashMap<>();
}
