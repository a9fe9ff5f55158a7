// Stand-in for a tracking event of the SuperAwesome SDK, under the name the merged callbacks use.
package app.tracking.model;

public class TrackingEvent {
    public TrackingEvent(long time, int type, int kind, Object data) {
    }
}
