package com.velvovik.mediation.api;

/**
 * A listener the mediation tells, one after the other, through C.
 */
public interface d_2 {
    void C();
}
