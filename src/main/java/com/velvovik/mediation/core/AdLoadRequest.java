package com.velvovik.mediation.core;

import com.velvovik.sdk.AdFormat;
import errors.AdError;

/**
 * A load request as an adapter sees it: the format, the unit and its source label ("Core" for a
 * unit of the main mediation), the bid and the settings by key.
 */
public interface AdLoadRequest extends AdRequest, RequestSignals {
    AdFormat getFormat();

    String getUnitId();

    String getBidResponse();

    double getCostPerMille();

    Object getOption(String key);

    /** The label of the unit the request loads for. */
    String getSource();

    /** Same as getSource, the name the loader reads it by. */
    default String getAdapterName() {
        return getSource();
    }

    default int getAdType() {
        return getFormat().type;
    }

    void onFailure(AdError error);
}
