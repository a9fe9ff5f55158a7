// A message receiver (a library internal no public API exposes).
package messaging;

public interface Receiver {
    void onMessage(String message);
}
