// media3's player under the name the merged event classes use (the player library is not in this
// build): c_2 is its listener, as far as they call it.
package androidx.media3.common;

public interface e_2 {
    interface c_2 {
        void onMediaMetadataChanged(d_2 metadata);

        void onAvailableCommandsChanged(Object commands);
    }
}
