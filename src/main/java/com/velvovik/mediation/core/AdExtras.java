package com.velvovik.mediation.core;

import java.util.Collection;

/** Settings of an ad unit and values attached to a loaded ad, by key. */
public interface AdExtras {
    /** The label of the unit, "Core" for a unit of the main mediation. */
    String getSource();

    Collection<String> getKeys();

    Object get(String key);

    void put(Object value, String key);

    default void setSetting(Object value, String key) {
        put(value, key);
    }

    default String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
