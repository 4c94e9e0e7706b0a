/*
 * Sends report content through BaseReporter, always as JSON whatever content type the caller
 * passes. Its nested Builder overrides the fluent setters so that chained calls keep the
 * DFPReporter.Builder type, and build() returns a DFPReporter made from that builder. A DFPParser,
 * being an IResponseParser, can be given to addResponseParser.
 */
package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DFPReporter extends BaseReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DFPReporter(Builder builder) {
        super(builder);
        // Java requires super(builder) to run first, so the base setup happens even when the patch
        // check dispatches the call.
        if(PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false,
                "c474872619d570a9d5eaa5e6f257217b", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "c474872619d570a9d5eaa5e6f257217b", new Class[]{Builder.class}, Void.TYPE);
        }
    }

    @Override
    public boolean report(String content, MTGContentType type) {
        if(PatchProxy.isSupport(new Object[]{content, type}, this, changeQuickRedirect, false,
                "c0f3e4288ae2f0bf1adb05907f8fed80", 4611686018427387904L, new Class[]{String.class, MTGContentType.class}, Boolean.TYPE)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{content, type}, this, changeQuickRedirect, false, "c0f3e4288ae2f0bf1adb05907f8fed80", new Class[]{String.class, MTGContentType.class}, Boolean.TYPE);
        } else if (null == content) {
            return false;
        }
        // The type argument is ignored, and application_json is always passed to the base report.
        return super.report(content, MTGContentType.application_json);
    }

    /**
     * Narrows each BaseReporter.Builder setter's return type so that a chain like
     * addContext(...).addResponseParser(...).build() yields a DFPReporter.
     */
    public static final class Builder extends BaseReporter.Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "54a4a1df53c5a038f4c2031edf200ff5", 4611686018427387904L, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54a4a1df53c5a038f4c2031edf200ff5", new Class[0], Void.TYPE);
            }
        }

        @Override
        public Builder addContext(Context context) {
            if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                    "46cb8ee9a3dc7df7c14012866f4f2009", 4611686018427387904L, new Class[]{Context.class}, Builder.class)){
                return (Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "46cb8ee9a3dc7df7c14012866f4f2009", new Class[]{Context.class}, Builder.class);
            }
            // The base class stores the context; returning this keeps the narrowed Builder type
            // for the next chained call.
            super.addContext(context);
            return this;
        }

        @Override
        public Builder addResponseParser(IResponseParser parser) {
            if(PatchProxy.isSupport(new Object[]{parser}, this, changeQuickRedirect, false,
                    "8e3e0ff0a69d69945419fba9282d04d6", 4611686018427387904L, new Class[]{IResponseParser.class}, Builder.class)){
                return (Builder) PatchProxy.accessDispatch(new Object[]{parser}, this, changeQuickRedirect, false, "8e3e0ff0a69d69945419fba9282d04d6", new Class[]{IResponseParser.class}, Builder.class);
            }
            // The base class keeps the parser, which the reporter built from this builder gets
            // through super(builder).
            super.addResponseParser(parser);
            return this;
        }

        @Override
        public DFPReporter build() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "f4300768e9eee866caa36d02f35875f7", 4611686018427387904L, new Class[0], DFPReporter.class)){
                return (DFPReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4300768e9eee866caa36d02f35875f7", new Class[0], DFPReporter.class);
            }
            // The base build() is called and its return value is dropped; the result is a new
            // DFPReporter made from this builder.
            super.build();
            return new DFPReporter(this);
        }
    }
}
