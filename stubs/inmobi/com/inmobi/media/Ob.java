// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Ob), which no registry here serves.
package com.inmobi.media;

import java.util.Map;

public class Ob {
    public static void c(String value, Map<?, ?> params, Sb target) {
    }
}
