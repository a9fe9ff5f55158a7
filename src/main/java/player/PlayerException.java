// ExoPlayer's playback exception (an internal name no public API exposes).
package player;

public class PlayerException extends Exception {
}
