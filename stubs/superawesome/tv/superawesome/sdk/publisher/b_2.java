// Stand-in for the SuperAwesome SDK's event sender (tv.superawesome.sdk.publisher.b_2): b is the one instance.
package tv.superawesome.sdk.publisher;

import app.tracking.model.TrackingEvent;

public class b_2 {
    public static final b_2 b = new b_2();
    public Object config;

    public void send(TrackingEvent event, Object config) {
    }
}
