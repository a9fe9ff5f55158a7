/*
 * Routes static debug and warn calls to one shared, assignable Logger; while logger is null both
 * calls drop the message.
 */
package app.log;

public final class LogHub {
    public static final LogHub instance = new LogHub();

    public Logger logger;

    public static void debug(String message, Object... args) {
        Logger logger = LogHub.instance.logger;
        if (logger != null) logger.d(message, args);
    }

    public static void warn(String message, Object... args) {
        Logger logger = LogHub.instance.logger;
        if (logger != null) logger.w(message, args);
    }
}
