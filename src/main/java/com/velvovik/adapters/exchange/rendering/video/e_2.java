// The exchange renderer's video events.
package com.velvovik.adapters.exchange.rendering.video;

public enum e_2 {
    AD_IMPRESSION
}
