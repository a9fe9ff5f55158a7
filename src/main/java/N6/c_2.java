// ExoPlayer's listener set (an internal no public API exposes): the event it hands each listener.
package N6;

public final class c_2 {
    public interface f_2<T> {
        void invoke(T listener);
    }
}
