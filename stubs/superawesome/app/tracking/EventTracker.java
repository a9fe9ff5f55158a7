// Stand-in for the SuperAwesome SDK's event tracker, under the name the merged callbacks use.
package app.tracking;

public class EventTracker {
    public static Object createData(Object ad, Object config) {
        return ad;
    }
}
