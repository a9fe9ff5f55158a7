package com.velvovik.adapters.awesome;

import sdk.AdEvent;
import sdk.AdEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener instance serves all video and interstitial placements and forwards each event to the
 * adapter registered for that placement.
 */
public final class AdEventRouter implements AdEventListener {

    public static final AdEventRouter instance = new AdEventRouter();
    public static final HashMap<Integer, AwesomeAdAdapter> adsByPlacement = new HashMap<>();

    @Override
    public final void onAdEvent(int placementId, AdEvent event) {
        AwesomeAdAdapter ad = adsByPlacement.get(placementId);
        if (ad != null) {
            ad.onAdEvent(placementId, event);
        } else {
            // No adapter for this placement: report the ignored event through the first registered one
            for (Map.Entry<Integer, AwesomeAdAdapter> entry : adsByPlacement.entrySet()) {
                ad = entry.getValue();
                ad.logIgnored("Event " + (event != null ? event.name() : null) + " ignored for placement: " + placementId);
                break;
            }
        }
    }

}
