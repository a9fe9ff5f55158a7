// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.c_2): a_2 is its event, b_2 the listener of events.
package com.applovin.impl.sdk;

public class c_2 {
    public static class a_2 {
    }

    public interface b_2 {
        void a(a_2 event);
    }
}
