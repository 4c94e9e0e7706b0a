/*
 * Draws a corner badge: a coloured diagonal band across the top-left of a square view, with text
 * rotated to run along it. The constructor reads text, colours and size from XML attributes.
 * onMeasure forces a square, and onDraw rebuilds the band and text position from the current
 * height on every pass; setText swaps the text and requests a redraw.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.library.R;

/**
 * 角标view。
 * 参数有text, text_size, text_color, bg_color。
 */
public class SuperscriptView extends View {

    private Paint textPaint;
    private Paint backgroundPaint;
    private Path trianglePath;

    private String text;
    private int textColor;
    private float textSize;
    private int backgroundColor;

    public SuperscriptView(final Context context) {
        this(context, null);
    }

    public SuperscriptView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePath = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wallet__SuperscriptView);
        text = a.getString(R.styleable.wallet__SuperscriptView_wallet_text);
        textColor = a.getColor(R.styleable.wallet__SuperscriptView_wallet_text_color, Color.parseColor("#FFFFFF"));
        backgroundColor = a.getColor(R.styleable.wallet__SuperscriptView_wallet_bg_color, Color.parseColor("#F84048"));
        // The default size goes through dpToPx, so it follows the user's font scale; for example,
        // scaledDensity 2 gives 18.5, truncated to 18.
        textSize = a.getDimension(R.styleable.wallet__SuperscriptView_wallet_text_size, dpToPx(9));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts a value to pixels using the display's scaled density.
     *
     * @param dp value to convert.
     * @return value in pixels, rounded
     */
    private int dpToPx(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Null or empty text returns before anything is painted, so the band is hidden as well.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        backgroundPaint.setColor(backgroundColor);
        trianglePath.reset();
        // L is half the height. The corners (0,L), (0,2L), (2L,0) and (L,0) cut out the band
        // between the diagonals x+y=L and x+y=2L, running from the left edge to the top edge.
        float length = getHeight() / 2f;
        trianglePath.moveTo(0, length);
        trianglePath.lineTo(0, 2 * length);
        trianglePath.lineTo(2 * length, 0);
        trianglePath.lineTo(length, 0);
        trianglePath.close();
        canvas.drawPath(trianglePath, backgroundPaint);
        // Saving first confines the rotation to the text; the band has already been drawn
        // unrotated.
        canvas.save();
        canvas.rotate(-45, length, length);
        // 等腰直角三角形的边长可以用勾股定理求出，这里是为了计算text相对于center的offset。
        float hypotenuse = (float) Math.sqrt(Math.pow(2 * length, 2) / 2) / 2;
        // The hypotenuse value equals the band's perpendicular width, L/√2; a height of 40 gives
        // L=20 and about 14.14. Subtracting the text height (descent minus ascent) and halving the
        // rest gives the margin that centres the text across the band.
        float yOffsetDistance = hypotenuse - (textPaint.descent() - textPaint.ascent());
        float yOffset = yOffsetDistance / 2;
        // 额外的1.5f微调偏移
        canvas.drawText(text, length, length - (yOffset + dpToPx(1.5f)), textPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both spec sizes are taken whatever their mode, and the smaller one wins; for example,
        // 60×40 measures as 40×40, so the height-based geometry fits the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    public void setText(final String text) {
        this.text = text;
        invalidate();
    }
}
