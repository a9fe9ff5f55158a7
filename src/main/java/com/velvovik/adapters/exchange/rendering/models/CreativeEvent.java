// The events the exchange renderer tracks for a creative.
package com.velvovik.adapters.exchange.rendering.models;

public enum CreativeEvent {
    CLICK,
    IMPRESSION
}
