// The exchange renderer's video events.
package com.velvovik.adapters.exchange.rendering.video;

public enum VideoEvent {
    AD_IMPRESSION
}
