package com.dianping.picasso;

/**
 * Stand-in for the Picasso engine's global settings (the engine is not rebuilt).
 */
public final class PicassoManager {
    private static int loadingPlaceholder;
    private static int errorPlaceholder;
    private static int emptyPlaceholder;

    private PicassoManager() {
    }

    /** Drawables shown while an image loads, when it fails and when it has no URL. */
    public static void setDefaultPlaceholders(int loading, int error, int empty) {
        loadingPlaceholder = loading;
        errorPlaceholder = error;
        emptyPlaceholder = empty;
    }

    public static int getLoadingPlaceholder() {
        return loadingPlaceholder;
    }

    public static int getErrorPlaceholder() {
        return errorPlaceholder;
    }

    public static int getEmptyPlaceholder() {
        return emptyPlaceholder;
    }
}
