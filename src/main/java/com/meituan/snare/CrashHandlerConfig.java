/*
 * Holds the fixed settings of one crash handler, made only through Builder: the context and
 * reporter given to the builder, a tag that defaults to "default", and an optional filter and
 * extra info provider that stay null unless set. Only extraInfo can change after building.
 */
package com.meituan.snare;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One crash handler: its name (tag), where crashes go, which ones it takes, and what it adds to
 * them.
 */
public class CrashHandlerConfig {
    /** Extra text sent with the next report of this handler. */
    public final AtomicReference<String> extraInfo = new AtomicReference<>();
    private final Context context;
    /**
     * Filled from the builder's tag, so getName returns "default" when setTag was never called.
     */
    private final String name;
    private final ExceptionReporter reporter;
    private final ExceptionFilter filter;
    private final ExtraInfoProvider extraInfoProvider;

    /**
     * Copies the builder's fields, so later calls on the same builder do not change a config
     * already built.
     */
    CrashHandlerConfig(Builder builder) {
        this.context = builder.context;
        this.name = builder.tag;
        this.reporter = builder.reporter;
        this.filter = builder.filter;
        this.extraInfoProvider = builder.extraInfoProvider;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public ExceptionReporter getReporter() {
        return reporter;
    }

    public ExceptionFilter getFilter() {
        return filter;
    }

    public ExtraInfoProvider getExtraInfoProvider() {
        return extraInfoProvider;
    }

    public static class Builder {
        private final Context context;
        private final ExceptionReporter reporter;
        private String tag = "default";
        private ExceptionFilter filter;
        private ExtraInfoProvider extraInfoProvider;

        public Builder(Context context, ExceptionReporter reporter) {
            this.context = context;
            this.reporter = reporter;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setFilter(ExceptionFilter filter) {
            this.filter = filter;
            return this;
        }

        public Builder setExtraInfoProvider(ExtraInfoProvider provider) {
            this.extraInfoProvider = provider;
            return this;
        }

        /**
         * Each call makes a new config from the current settings, so one builder can make several.
         */
        public CrashHandlerConfig build() {
            return new CrashHandlerConfig(this);
        }
    }
}
