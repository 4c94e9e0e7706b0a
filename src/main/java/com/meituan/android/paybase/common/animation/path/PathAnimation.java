package com.meituan.android.paybase.common.animation.path;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;

/**
 * Draws part of a path: the stretch between trimStart and trimEnd (fractions of its length),
 * turned by rotation degrees around the path's centre and moved by translateX/Y, with the opacity
 * and colour keyframes applied to its paint. prepare sets the paint and keyframes once; getValue
 * is the running time.
 */
public abstract class PathAnimation extends CanvasAnimation {
    protected final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Track rotation = new Track();
    private final Track trimStart = new Track();
    private final Track trimEnd = new Track().values(1f);
    private final Track opacity = new Track().values(1f);
    private final Track translateX = new Track();
    private final Track translateY = new Track();
    private final ColorTrack colors = new ColorTrack();
    private boolean prepared;
    private int playTime;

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

    public Track getOpacity() {
        return opacity;
    }

    public Track getTranslateX() {
        return translateX;
    }

    public Track getTranslateY() {
        return translateY;
    }

    public ColorTrack getColors() {
        return colors;
    }

    /** Milliseconds into the run at the frame being drawn. */
    public int getPlayTime() {
        return playTime;
    }

    /** Applies the opacity of this frame to the paint; a subclass may keep its own alpha. */
    public void onAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /** The visible part of the path at this frame, trimmed, turned and moved. */
    public Path getCurrentPath() {
        return trimmed(path, trimStart.valueAt(playTime), trimEnd.valueAt(playTime), rotation.valueAt(playTime),
                translateX.valueAt(playTime), translateY.valueAt(playTime));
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
        playTime = time;
        if (colors.isSet()) {
            paint.setColor(colors.getColorAt(time));
        }
        onAlpha((int) (opacity.valueAt(time) * 255));
        if (path != null) {
            canvas.drawPath(getCurrentPath(), paint);
        }
    }

    /** The part of path between the start and end fractions, turned around its centre and moved. */
    public static Path trimmed(Path path, float start, float end, float degrees, float dx, float dy) {
        Path part = new Path();
        if (path == null) {
            return part;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float from = Math.max(0f, Math.min(start, end)) * length;
        float to = Math.min(1f, Math.max(start, end)) * length;
        if (to > from) {
            measure.getSegment(from, to, part, true);
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bounds.centerX(), bounds.centerY());
        matrix.postTranslate(dx, dy);
        part.transform(matrix);
        return part;
    }
}
