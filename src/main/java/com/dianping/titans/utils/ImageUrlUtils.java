package com.dianping.titans.utils;

import android.net.Uri;

import java.io.File;

/**
 * Local image ids that pages get for files on the device: the file's path with the
 * processing parameters (maxWidth, maxHeight, quality) as a query.
 */
public final class ImageUrlUtils {
    /** The scheme of local image ids, which LocalIdUtils reads back. */
    public static final String SCHEME = "knbbridge";

    private ImageUrlUtils() {
    }

    public static class ParamsBuilder {
        private final Uri.Builder builder;

        public ParamsBuilder(File file) {
            builder = new Uri.Builder().scheme(SCHEME).authority("localid").path(file.getAbsolutePath());
        }

        public ParamsBuilder addParam(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public String build() {
            return builder.build().toString();
        }
    }
}
