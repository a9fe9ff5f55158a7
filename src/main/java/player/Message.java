// ExoPlayer's player message (an internal name no public API exposes): its target, type and payload.
package player;

public abstract class Message {
    public Target target;
    public int type;
    public Object payload;

    public abstract void markAsProcessed(boolean isDelivered);

    public interface Target {
        void handleMessage(int messageType, Object payload) throws PlayerException;
    }
}
