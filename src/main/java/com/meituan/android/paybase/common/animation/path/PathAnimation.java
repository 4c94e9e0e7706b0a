package com.meituan.android.paybase.common.animation.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;

/**
 * Draws part of a path: the stretch between trimStart and trimEnd (fractions of its length),
 * turned by rotation degrees around the path's centre, each following its keyframes. prepare sets
 * the paint and keyframes once; getValue is the running time.
 */
public abstract class PathAnimation extends CanvasAnimation {
    protected final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Track rotation = new Track();
    private final Track trimStart = new Track();
    private final Track trimEnd = new Track().values(1f);
    private boolean prepared;

    public PathAnimation(Path path) {
        this.path = path;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public abstract void prepare();

    public abstract int getValue();

    @Override
    public int getDuration() {
        return getValue();
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public Track getRotation() {
        return rotation;
    }

    public Track getTrimStart() {
        return trimStart;
    }

    public Track getTrimEnd() {
        return trimEnd;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!prepared) {
            prepared = true;
            prepare();
        }
        int time = frameTime();
        if (time < 0) {
            return;
        }
        PathDrawing.drawTrimmed(canvas, path, paint, trimStart.valueAt(time), trimEnd.valueAt(time), rotation.valueAt(time));
    }

    /** Draws the trimmed, rotated part of a path; shared by the path animations. */
    public static final class PathDrawing {
        private PathDrawing() {
        }

        public static void drawTrimmed(Canvas canvas, Path path, Paint paint, float start, float end, float degrees) {
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            Path part = new Path();
            float from = Math.max(0f, Math.min(start, end)) * length;
            float to = Math.min(1f, Math.max(start, end)) * length;
            if (to > from) {
                measure.getSegment(from, to, part, true);
            }
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            canvas.save();
            canvas.rotate(degrees, bounds.centerX(), bounds.centerY());
            canvas.drawPath(part, paint);
            canvas.restore();
        }
    }
}
