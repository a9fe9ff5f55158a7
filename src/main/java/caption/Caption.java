package caption;

/**
 * A subtitle cue, as TextSpanUtils reads and clears its text size.
 */
public class Caption {
    /** A cue being built: its text and its text size with the size's type. */
    public static class Builder {
        public CharSequence text;
        public float textSize;
        public int textSizeType;
    }
}
