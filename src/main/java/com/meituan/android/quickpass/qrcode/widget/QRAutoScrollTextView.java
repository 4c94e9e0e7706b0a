/*
 * Provides a TextView that always reports itself as focused, whatever its real focus state.
 * TextView runs its marquee only while the view is focused or selected. So when the layout sets
 * ellipsize to marquee, the text keeps scrolling even while another view holds focus, and several
 * such views can scroll at once. Each of the three constructors passes its arguments straight to
 * TextView and then lets PatchProxy run a redirect. Nothing follows that check, so the
 * constructors add no setup of their own.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Silences the lint advice to extend the AppCompat text view, since this class extends the
 * platform TextView.
 */
@SuppressLint("AppCompatCustomView")
public class QRAutoScrollTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRAutoScrollTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8de70e2c068cadac6dc17d2a476171e8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8de70e2c068cadac6dc17d2a476171e8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public QRAutoScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e3899fea5514e3fdc3917c63067434bc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e3899fea5514e3fdc3917c63067434bc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public QRAutoScrollTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "8212726da749cdd6ca668ae9d47d8cbd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "8212726da749cdd6ca668ae9d47d8cbd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public boolean isFocused() {
        // Returning true unconditionally affects every TextView path that reads isFocused, not
        // only the marquee.
        return true;
    }
}
