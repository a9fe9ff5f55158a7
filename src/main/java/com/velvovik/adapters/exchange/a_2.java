// ExchangeLog under the name the runners call: a is logAtLevel, c is logError.
package com.velvovik.adapters.exchange;

public abstract class a_2 {
    public static void a(int level, String tag, String message) {
        ExchangeLog.logAtLevel(level, tag, message);
    }

    public static void c(String tag, String message) {
        ExchangeLog.logError(tag, message);
    }
}
