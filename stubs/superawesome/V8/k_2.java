// Stand-in for the SuperAwesome SDK's listener of a banner's events, under the name the banner uses.
package V8;

import sdk.AdEvent;

public interface k_2 {
    void s(int placementId, AdEvent event);
}
