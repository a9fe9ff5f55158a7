// The exchange renderer's tracking events of a creative.
package com.velvovik.adapters.exchange.rendering.models;

public enum g_2 {
    IMPRESSION
}
