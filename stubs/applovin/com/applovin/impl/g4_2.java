// Stand-in for an AppLovin SDK internal (com.applovin.impl.g4_2): a_2 is its callback target, b_2 its result listener.
package com.applovin.impl;

public class g4_2 {
    public static void d(a_2 target, boolean success, Object result, Object extra) {
    }

    public static class a_2 {
    }

    public interface b_2 {
        void a(boolean success, Object result, Object extra);
    }
}
