package com.meituan.android.paybase.common.drawing.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.meituan.android.paybase.common.animation.path.PathAnimation;
import com.meituan.android.paybase.common.view.animation.CanvasAnimation;

/**
 * A path drawn stroke by stroke: trimStart/trimEnd/rotation keyframes set in onSetup decide which
 * part shows at each frame; getTotalDuration is the running time (negative: no end).
 */
public abstract class PathElement extends CanvasAnimation {
    private final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Track rotation = new Track();
    private final Track trimStart = new Track();
    private final Track trimEnd = new Track().values(1f);
    private boolean setUp;

    public PathElement(Path path) {
        this.path = path;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public abstract int getTotalDuration();

    public abstract void onSetup();

    @Override
    public int getDuration() {
        return getTotalDuration();
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public Track rotation() {
        return rotation;
    }

    public Track trimStart() {
        return trimStart;
    }

    public Track trimEnd() {
        return trimEnd;
    }

    @Override
    public PathElement setStartDelay(int startDelay) {
        super.setStartDelay(startDelay);
        return this;
    }

    /** Sets the element up at its first frame; a subclass drawing on its own calls this first. */
    protected void ensureSetUp() {
        if (!setUp) {
            setUp = true;
            onSetup();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        ensureSetUp();
        int time = frameTime();
        if (time < 0) {
            return;
        }
        canvas.drawPath(PathAnimation.trimmed(path, trimStart.valueAt(time), trimEnd.valueAt(time), rotation.valueAt(time), 0f, 0f), paint);
    }
}
