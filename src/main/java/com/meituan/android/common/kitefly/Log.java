/*
 * An immutable log record built through Builder, which supplies the defaults: the current time at
 * builder creation and an empty optional map. build hands the builder to the constructor, which
 * assigns each field. The optional map is shared by reference, not copied.
 */
package com.meituan.android.common.kitefly;

import java.util.HashMap;
import java.util.Map;

/**
 * One log record: its text, tag, time, report channel and optional values.
 */
public class Log {
    public final String log;
    public final String tag;
    public final long ts;
    public final String reportChannel;
    public final Map<String, Object> optional;

    Log(Builder builder) {
        this.log = builder.log;
        this.tag = builder.tag;
        this.ts = builder.ts;
        this.reportChannel = builder.reportChannel;
        this.optional = builder.optional;
    }

    @Override
    public String toString() {
        return "Log{tag=" + tag + ", ts=" + ts + ", channel=" + reportChannel + ", log=" + log + ", optional=" + optional + '}';
    }

    public static class Builder {
        private final String log;
        private String tag;
        /**
         * Taken when the Builder is constructed, not at build(), unless ts(...) overrides it.
         */
        private long ts = System.currentTimeMillis();
        private String reportChannel;
        private Map<String, Object> optional = new HashMap<>();

        public Builder(String log) {
            this.log = log;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder ts(long ts) {
            this.ts = ts;
            return this;
        }

        public Builder reportChannel(String reportChannel) {
            this.reportChannel = reportChannel;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            // null is replaced by a new empty map, so optional is never null on a built Log. A
            // non-null map is kept exactly as passed.
            this.optional = optional == null ? new HashMap<String, Object>() : optional;
            return this;
        }

        public Log build() {
            return new Log(this);
        }
    }
}
