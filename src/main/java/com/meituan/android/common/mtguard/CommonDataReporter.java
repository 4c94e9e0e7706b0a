/*
 * Turns BaseReporter into a reporter that sends string payloads as plain text. Callers set a
 * Context and a response parser through the nested Builder, whose setters return the concrete
 * Builder so chained calls keep the subtype. They then call build, which runs the base build step
 * and then constructs the reporter from the same builder. Each method and constructor first asks
 * PatchProxy whether a replacement is registered; if one is, it returns that result and skips the
 * body.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDataReporter extends BaseReporter {
    /**
     * Static hook passed to each PatchProxy check in this class; it is public and never assigned
     * here, so any value comes from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final public static class Builder extends BaseReporter.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "367eb8dedecca186fc36f36c4e8e5965", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "367eb8dedecca186fc36f36c4e8e5965", new Class[0], Void.TYPE);
            }
        }

        @Override
        public Builder addContext(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "446e33be4b5c059054ac23f631c884ae", 4611686018427387904L, new Class[]{Context.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "446e33be4b5c059054ac23f631c884ae", new Class[]{Context.class}, Builder.class);
            }
            // The base builder keeps the context; returning this as the subtype lets a chain such
            // as addContext(c).addResponseParser(p).build() reach the overrides here.
            super.addContext(context);
            return this;
        }

        @Override
        public Builder addResponseParser(IResponseParser parser) {
            if (PatchProxy.isSupport(new Object[]{parser}, this, changeQuickRedirect, false, "bd1475d404a413e39a35fc594de1b277", 4611686018427387904L, new Class[]{IResponseParser.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{parser}, this, changeQuickRedirect, false, "bd1475d404a413e39a35fc594de1b277", new Class[]{IResponseParser.class}, Builder.class);
            }
            super.addResponseParser(parser);
            return this;
        }

        @Override
        public CommonDataReporter build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c3c8e2d033517c594d9801812339a83", 4611686018427387904L, new Class[0], CommonDataReporter.class)) {
                return (CommonDataReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c3c8e2d033517c594d9801812339a83", new Class[0], CommonDataReporter.class);
            }
            // The base build's return value is ignored; only its effects on the builder matter
            // before the builder is handed to the constructor below.
            super.build();
            return new CommonDataReporter(this);
        }
    }

    /**
     * The base constructor reads its settings from the builder, so build should be the only route
     * here after the builder is configured.
     */
    public CommonDataReporter(Builder builder) {
        super(builder);
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "9a981a6c52bf45ea2446d20f459fbe55", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "9a981a6c52bf45ea2446d20f459fbe55", new Class[]{Builder.class}, Void.TYPE);
        }
    }

    @Override
    public boolean report(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a9d188b61cd5edddffbd948af3275ef7", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a9d188b61cd5edddffbd948af3275ef7", new Class[]{String.class}, Boolean.TYPE));
        }
        // A null payload returns false without sending anything; otherwise the base report sends
        // the string as plain text and its boolean comes back, e.g. report(null) is false and
        // report("x") returns whatever the base send reports.
        return data != null && super.report(data, MTGContentType.plain_text);
    }
}
