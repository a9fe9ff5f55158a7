// Stand-in for media3's listener set (the player library is not in this build): the event it runs on each listener.
package androidx.media3.common.util;

public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
