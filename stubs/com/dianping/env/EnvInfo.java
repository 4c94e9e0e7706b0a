// Stand-in for the maker's environment library (not served): the label of the server environment in use.
package com.dianping.env;

public final class EnvInfo {
    private static final EnvInfo INSTANCE = new EnvInfo();
    /** "product" for the online servers; a test build sets another. */
    public volatile String label = "product";

    private EnvInfo() {
    }

    public static EnvInfo getInstance() {
        return INSTANCE;
    }
}
