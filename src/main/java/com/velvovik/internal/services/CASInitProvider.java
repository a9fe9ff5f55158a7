package com.velvovik.internal.services;

/**
 * The SDK's start with the app: the runner reads b before it starts the services for the
 * application.
 */
public final class CASInitProvider {
    public static int b;

    private CASInitProvider() {
    }
}
