// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.A7_2), which no registry here serves.
package com.inmobi.media;

import org.json.JSONObject;

public class A7_2 {
    public static void a(String value, A7_2 target, JSONObject json, String extra) {
    }
}
