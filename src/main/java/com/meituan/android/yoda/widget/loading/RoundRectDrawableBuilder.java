/*
 * A Drawable that strokes a rounded rectangle, with its size, radius and stroke width given in dp
 * through chained setters. setSize must run before setDefaultStyle, because the radius is taken
 * from the size at that moment. build only invalidates the drawable so the next draw uses the new
 * values.
 */
package com.meituan.android.yoda.widget.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.util.YodaUtils;

/**
 * The small outlined round-rect icon of the verify screens, built in place (sizes in dp).
 */
public class RoundRectDrawableBuilder extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private int size;

    public RoundRectDrawableBuilder() {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke defaults to 1 dp until setStrokeWidth replaces it.
        paint.setStrokeWidth(YodaUtils.dpToPx(1f));
    }

    public RoundRectDrawableBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    /** A fully rounded outline. */
    public RoundRectDrawableBuilder setDefaultStyle() {
        // A size of 16 gives a radius of 8 dp, so the ends are fully round; with no size set yet,
        // the radius falls back to 8.
        this.radius = size > 0 ? size / 2f : 8f;
        return this;
    }

    public RoundRectDrawableBuilder setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public RoundRectDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public RoundRectDrawableBuilder setStrokeWidth(float strokeWidth) {
        // The width is converted to pixels here, while the radius is kept in dp and converted only
        // in draw.
        paint.setStrokeWidth(YodaUtils.dpToPx(strokeWidth));
        return this;
    }

    public RoundRectDrawableBuilder build(int color) {
        return setColor(color).build();
    }

    public RoundRectDrawableBuilder build() {
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the view that the drawable has no intrinsic size, and it then fills whatever
        // bounds it is given.
        return size > 0 ? (int) YodaUtils.dpToPx(size) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        // The rectangle is moved in by half the stroke so that the whole stroke stays inside the
        // bounds: a 3 px stroke insets 1.5 px on each side.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(getBounds());
        rect.inset(inset, inset);
        float r = YodaUtils.dpToPx(radius);
        canvas.drawRoundRect(rect, r, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
