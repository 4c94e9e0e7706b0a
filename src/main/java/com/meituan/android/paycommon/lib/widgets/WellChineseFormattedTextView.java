/*
 * A text view that draws its own text line by line with a private Paint, without calling the
 * superclass onDraw. It breaks the text into at most maxLines lines by measured width and caches
 * each line's start offset and x position. Each line is drawn at a baseline of line number times
 * textSize times lineSpacing, and "..." is added to the last line when ellipsize is END and text
 * remains. The cache is cleared by the text watcher, on size changes and by setMYTextSize, and
 * onDraw rebuilds it when needed. The view's height is fixed once in the constructor from the
 * lines attribute.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WellChineseFormattedTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Line limit read from android:lines, 2 when absent.
     */
    private int maxLines;
    private float textSize;
    private int textColor;
    /**
     * The left and right paddings are read once at construction; later padding changes are not
     * picked up.
     */
    private float paddingLeft;
    private float paddingRight;
    /**
     * Both extras stay 0 and are subtracted from the usable width.
     */
    private float extraLeft;
    private float extraRight;
    /**
     * Multiplier applied to textSize for the distance between baselines; 1.3 by default.
     */
    private float lineSpacing;
    private Paint paint;
    /**
     * Entry i is where line i starts and entry i+1 is where it ends; unused trailing entries stay
     * 0. Null means the cache must be rebuilt.
     */
    private int[] lineOffsets;
    /**
     * X position of each line's text, from getLineIndent.
     */
    private float[] lineX;
    public TextWatcher textWatcher;

    public WellChineseFormattedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e98cba78b088622ba00b1afd15a774ac", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e98cba78b088622ba00b1afd15a774ac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.lineSpacing = 1.3F;
        this.paint = new Paint();
        this.textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "954d4831c41e183f6b86eb4a2941d173", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "954d4831c41e183f6b86eb4a2941d173", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                WellChineseFormattedTextView.resetLayout(WellChineseFormattedTextView.this);
            }
        };
        // attrs is dereferenced here, so this constructor needs a non-null AttributeSet.
        this.maxLines = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "lines", 2);
        this.textSize = (float) this.getTextSize();
        this.textColor = this.getTextColors().getDefaultColor();
        this.paddingLeft = (float) this.getTotalPaddingLeft();
        this.paddingRight = (float) this.getTotalPaddingRight();
        this.extraRight = 0.0F;
        this.extraLeft = 0.0F;
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
        this.paint.setAntiAlias(true);
        // Example: 2 lines at textSize 30 gives (2*30)*1.3+10 = 88 pixels. The text size is
        // truncated to an int first.
        int height = (int) ((float) (this.maxLines * (int) this.textSize) * this.lineSpacing + 10.0F);
        this.setHeight(height);
        // Each edit clears the line cache through resetLayout, so the next draw breaks the new
        // text again.
        this.addTextChangedListener(this.textWatcher);
    }

    private float getLineIndent(int line, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(line), text}, this, changeQuickRedirect, false, "966984dc0c379073366d96764c637e91", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(line), text}, this, changeQuickRedirect, false, "966984dc0c379073366d96764c637e91", new Class[]{Integer.TYPE, String.class}, Float.TYPE)).floatValue();
        } else {
            // A first line that starts with 【 is shifted left by a third of the text size; for
            // example, padding 12 and size 30 gives an x of 2.
            boolean leftQuote = line == 1 && !TextUtils.isEmpty(text) && "【".equals(text.substring(0, 1));
            return leftQuote ? this.paddingLeft - this.textSize / 3.0F : this.paddingLeft;
        }
    }

    private void clearLayoutCache() {
        this.lineOffsets = null;
        this.lineX = null;
    }

    /**
     * Static entry point used by the anonymous watcher to clear this view's cache.
     */
    public static void resetLayout(WellChineseFormattedTextView view) {
        view.clearLayoutCache();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearLayoutCache();
    }

    private void computeLineBreaks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "862c51da91d7ffdc080f2c53ee7f9416", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "862c51da91d7ffdc080f2c53ee7f9416", new Class[0], Void.TYPE);
            return;
        }
        // Works only when the cache is empty; otherwise the stored breaks are reused.
        if (this.lineOffsets == null) {
            String t = this.getText().toString();
            // Empty or blank text, or a line limit of 0 or less, leaves the cache null, so onDraw
            // draws nothing.
            if (t.length() != 0 && !t.trim().equals("") && this.maxLines > 0) {
                // Before layout the width is 0, so this value is negative and the cache stays null
                // until a later draw.
                float textWidth = (float) this.getWidth() - this.paddingLeft - this.paddingRight - this.extraRight - this.extraLeft;
                if (textWidth > 0.0F) {
                    // Checks that at least one character fits before allocating the arrays.
                    int widths = this.paint.breakText(t, 0, t.length(), true, textWidth, null);
                    if (widths > 0) {
                        this.lineOffsets = new int[this.maxLines + 1];
                        this.lineX = new float[this.maxLines];

                        // Each pass measures how many characters of the remaining text fit and
                        // adds that to the previous end. For example, "abcdefgh" with 3 characters
                        // per line and 2 lines gives [0,3,6], and the rest is not drawn.
                        for (int i = 1; i <= this.maxLines; ++i) {
                            widths = this.paint.breakText(t, 0, t.length(), true, textWidth, null);
                            if (widths > t.length()) {
                                widths = t.length();
                            }

                            this.lineOffsets[i] = this.lineOffsets[i - 1] + widths;
                            this.lineX[i - 1] = this.getLineIndent(i, t);
                            // The rest fits on this line, so the loop stops early and later
                            // entries stay 0; for example, "abcde" with 3 lines gives [0,3,5,0].
                            if (widths == t.length()) {
                                return;
                            }

                            t = t.substring(widths);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d070a50cc434f2d5f27a35540588e8e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d070a50cc434f2d5f27a35540588e8e9", new Class[0], Void.TYPE);
            return;
        }
        super.drawableStateChanged();
        int[] state = this.getDrawableState();
        // Recolors the private paint for the current state, falling back to 0 (transparent) when
        // no color matches.
        int newColor = this.getTextColors().getColorForState(state, 0);
        this.paint.setColor(newColor);
        this.invalidate();
    }

    public float getMYTextSize() {
        return this.textSize;
    }

    public void setMYTextSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, "6070c4fa7f46de0ca8e763d93671a6cb", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, "6070c4fa7f46de0ca8e763d93671a6cb", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.textSize = textSize;
        this.paint.setTextSize(textSize);
        // The breaks depend on the text size, so they are cleared; the view's height is not
        // recomputed.
        clearLayoutCache();
    }

    public float getMYmLineSpacing() {
        return this.lineSpacing;
    }

    /**
     * Spacing is read only when drawing, so it needs no cache reset and takes effect at the next
     * redraw.
     */
    public void setMYmLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "1e88446519c0348e92bcae89cedf5abd", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "1e88446519c0348e92bcae89cedf5abd", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            this.computeLineBreaks();
            if (this.lineOffsets != null) {
                String text = this.getText().toString();
                int y = 1;

                // y is the 1-based line number and advances with i.
                for (int i = 0; i < this.lineOffsets.length - 1; ++y) {
                    int start = this.lineOffsets[i];
                    int end = this.lineOffsets[i + 1];
                    // A zero start or end after the first line marks an unused entry, so drawing
                    // stops there.
                    if (i != 0 && (start == 0 || end == 0)) {
                        return;
                    }

                    // On the last allowed line with text left over, the line loses its last
                    // character and ends in "...". For example, with start 3, end 6 and
                    // "abcdefgh", the text becomes "de...", end becomes 6-3+2 = 5 and start
                    // becomes 0.
                    if (y == this.maxLines && end > 0 && this.getEllipsize() == TextUtils.TruncateAt.END && end < text.length()) {
                        text = text.substring(start, end - 1) + "...";
                        end = end - start + 2;
                        start = 0;
                    }

                    canvas.drawText(text, start, end, this.lineX[i], (float) y * this.textSize * this.lineSpacing, this.paint);
                    ++i;
                }

            }
        }
    }
}
