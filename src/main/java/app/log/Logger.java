/*
 * Four-level logging contract, each method taking a message plus varargs arguments.
 */
package app.log;

public interface Logger {
    void d(final String message, final Object... args);
    void i(final String message, final Object... args);
    void w(final String message, final Object... args);
    void e(final String message, final Object... args);
}
