package com.velvovik.mediation.core;

import android.view.View;
import com.velvovik.mediation.api.AdListener;

/** An ad shown as a view inside a banner container. */
public interface NativeAdView extends AdCore {
    View createView(MediationRequest request, AdListener listener);
}
