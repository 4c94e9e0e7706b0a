/*
 * Shares one MApi environment across threads; while it is unset, DefaultMApiService sends no
 * default headers.
 */
package com.dianping.dataservice.mapi;

/**
 * The app's MApi environment.
 */
public final class MapiEnvironmentHolder {
    private static volatile MapiEnvironment environment;

    private MapiEnvironmentHolder() {
    }

    public static MapiEnvironment get() {
        return environment;
    }

    public static void set(MapiEnvironment value) {
        environment = value;
    }
}
