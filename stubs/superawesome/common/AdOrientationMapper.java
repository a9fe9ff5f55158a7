// Stand-in for the SuperAwesome SDK's orientation of a video request, as a number the request sends.
package common;

public final class AdOrientationMapper {
    public enum Orientation {
        ANY
    }

    public static Integer map(Orientation orientation) {
        return orientation.ordinal();
    }
}
