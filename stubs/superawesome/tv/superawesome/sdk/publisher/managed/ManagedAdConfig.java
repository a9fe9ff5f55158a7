// Stand-in for the SuperAwesome SDK's managed ad config: d asks for the parental gate on close, f
// closes the ad at its end, g is the close mode.
package tv.superawesome.sdk.publisher.managed;

import config.CloseMode;

public class ManagedAdConfig {
    public boolean d;
    public boolean f;
    public CloseMode g;
}
