/*
 * Span that applies a given Typeface to the text it covers, both when drawing and when measuring,
 * so layout widths match what is drawn. Both overrides pass the TextPaint to applyTypeface. That
 * method reads the paint's current style, fakes any bold or italic the new typeface lacks, then
 * sets the typeface. Each method first checks PatchProxy and forwards to accessDispatch when a
 * redirect is present.
 */
package com.meituan.android.pay.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TypefaceSpan extends MetricAffectingSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{typeface}, this, changeQuickRedirect, false, "20e8f85f3aa2e2eb64a35f724ce137f5", 4611686018427387904L, new Class[]{Typeface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeface}, this, changeQuickRedirect, false, "20e8f85f3aa2e2eb64a35f724ce137f5", new Class[]{Typeface.class}, Void.TYPE);
        } else {
            this.typeface = typeface;
        }
    }

    private void applyTypeface(Paint paint) {
        int style;
        if (PatchProxy.isSupport(new Object[]{paint}, this, changeQuickRedirect, false, "d3a9f43dea9bb1f056492d5296f3dfed", 4611686018427387904L, new Class[]{Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paint}, this, changeQuickRedirect, false, "d3a9f43dea9bb1f056492d5296f3dfed", new Class[]{Paint.class}, Void.TYPE);
            return;
        }
        // A paint without a typeface counts as style 0, so in that case nothing is faked.
        Typeface oldTypeface = paint.getTypeface();
        if (oldTypeface != null) {
            style = oldTypeface.getStyle();
        } else {
            style = 0;
        }
        // Styles the paint had that the new typeface lacks are faked
        int fake = ((~this.typeface.getStyle()) & style) & 3;
        // Example: a paint of style 3 (bold and italic) with a new typeface of style 1 gives ~1 &
        // 3 & 3 = 2, so only the skew below is applied. A new typeface of style 0 would get both
        // fake bold and skew.
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            // A negative horizontal skew slants the glyphs to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        // The typeface is set after the fake flags. Those flags are only switched on here, never
        // cleared.
        paint.setTypeface(this.typeface);
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        if (PatchProxy.isSupport(new Object[]{textPaint}, this, changeQuickRedirect, false, "13f74e5deeacd184b6f0e8e715c623ea", 4611686018427387904L, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textPaint}, this, changeQuickRedirect, false, "13f74e5deeacd184b6f0e8e715c623ea", new Class[]{TextPaint.class}, Void.TYPE);
        } else {
            applyTypeface(textPaint);
        }
    }

    /**
     * Measurement has to see the same typeface, fake bold and skew as drawing. Otherwise the
     * widths computed for layout would not match the rendered glyphs.
     */
    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint textPaint) {
        if (PatchProxy.isSupport(new Object[]{textPaint}, this, changeQuickRedirect, false, "5309965d928e1c3acc3bf0c54be916b2", 4611686018427387904L, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textPaint}, this, changeQuickRedirect, false, "5309965d928e1c3acc3bf0c54be916b2", new Class[]{TextPaint.class}, Void.TYPE);
        } else {
            applyTypeface(textPaint);
        }
    }
}
