/*
 * Plays a decoded Movie, read from the raw resource named in the view's styled attributes, scaled
 * down to fit the measure spec and centred in the view. Frames are driven by onDraw: while drawing
 * is true and a movie exists, it advances the clock in updateTime, paints the frame in drawFrame
 * and requests another draw, so the loop runs until drawing turns false. onMeasure sets scale and
 * the scaled size, which onLayout uses to centre the movie and drawFrame uses to paint it. Swipe
 * and fling callbacks stop the loop; onComplete and restart reset the clock and start it again.
 */
package com.sankuai.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.callback.SwipeCallback;
import com.sankuai.conch.R;

/**
 * Receives swipe callbacks so the animation can be halted while the user drags or flings and
 * replayed when the gesture completes.
 */
public class GifView extends View implements SwipeCallback {
    /**
     * Static and null unless assigned; every method below passes it to PatchProxy.isSupport and,
     * when that returns true, hands the call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 播放时间小于这个数的时候不播放动画
    private static final int ANIMATE_BEGIN_TIME = 1200;
    // 播放时间大于这个数的时候不播放动画
    private static final int ANIMATE_END_TIME = 2500;
    // 动画结束前留出的时间
    private static final int ANIMATE_SPACE = 50;

    /**
     * Invoked from updateTime in fixed-duration mode once ANIMATE_END_TIME ms have elapsed since
     * startTime.
     */
    public interface OnPlayListener {
        void onPlayFinished();
    }

    /**
     * May stay null; updateTime checks it before calling.
     */
    private OnPlayListener playListener;

    //GIF缩放后的尺寸
    private int scaledWidth, scaledHeight;
    /**
     * Null when no resource id was set or decoding returned null; onDraw and onMeasure both check
     * for that case.
     */
    private Movie movie;

    //GIF坐标，固定为居中布局
    private float offsetX, offsetY;

    //GIF缩放
    private float scale;

    //GIF绘制时间
    private boolean animating;
    /**
     * Uptime in ms of the first frame after construction or restart; 0 means the next updateTime
     * takes the current uptime as the origin.
     */
    private long startTime;
    /**
     * Position in ms passed to Movie.setTime for the next frame.
     */
    private int movieTime;

    //是否绘制
    private boolean drawing;

    //只播放一次
    private boolean hasFixedDuration;

    //自定义属性
    private int resId;

    //抗锯齿
    private PaintFlagsDrawFilter drawFilter;

    public GifView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b5ecdc3c89fd18ae2ce1afe69baeb3a9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b5ecdc3c89fd18ae2ce1afe69baeb3a9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bd2205c215a3ba8716054026b3145d3f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bd2205c215a3ba8716054026b3145d3f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ab938d349976a76328e5ac76331f6faa", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ab938d349976a76328e5ac76331f6faa", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Attributes are read and the movie decoded here, so movie is ready before the first
        // measure pass.
        init(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "6dde97d307d7bf10203cd32e1a040718", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "6dde97d307d7bf10203cd32e1a040718", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // setLayerType exists from API 11, so older versions keep their default rendering; from 11
        // on, the movie is drawn into a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //获取自定义属性值
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        // Indices 0, 1 and 2 follow the attribute order of R.styleable.GifView; the defaults mean
        // no resource, drawing on, and fixed-duration mode on.
        resId = typedArray.getResourceId(0, -1);
        drawing = typedArray.getBoolean(1, true);
        hasFixedDuration = typedArray.getBoolean(2, true);
        typedArray.recycle();

        // With no resource id, movie stays null and the view measures to its suggested minimum and
        // never draws.
        if (resId != -1) {
            InputStream is = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(is);
            } finally {
                try {
                    // The stream is closed in finally so it is released even when decoding throws;
                    // a close failure is ignored because the movie is already decoded.
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "e89e374779c1e30e61f718f0b568270c", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "e89e374779c1e30e61f718f0b568270c", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Selects the frame; movieTime was computed by updateTime just before this call in onDraw.
        movie.setTime(movieTime);

        // Anti-aliasing and bitmap filtering smooth the frame when scale is below 1.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The save and the restore below keep the scale applied here from affecting anything drawn
        // on this canvas afterwards.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.setDrawFilter(drawFilter);
        canvas.scale(scale, scale);

        // The canvas is already scaled, so offsets are divided by scale to land at the intended
        // pixels: offsetX 10 with scale 0.5 draws at 20 movie units, which maps back to 10 px.
        movie.draw(canvas, offsetX / scale, offsetY / scale);

        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94c023ec0e68ba26b6935e0a0873fb47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94c023ec0e68ba26b6935e0a0873fb47", new Class[0], Void.TYPE);
            return;
        }
        // postInvalidateOnAnimation (API 16+) schedules the next draw for the next display frame;
        // older versions fall back to invalidate.
        if (Build.VERSION.SDK_INT >= 16) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void updateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2356f02026f2345f497dc295ec10d623", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2356f02026f2345f497dc295ec10d623", new Class[0], Void.TYPE);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // startTime is 0 after construction and after restart, so elapsed time is measured from
        // the first frame drawn afterwards.
        if (startTime == 0) {//first time
            startTime = now;
        }
        int dur = movie.duration();
        // A movie reporting a duration of 0 gets 2500 ms in fixed mode, which also keeps the
        // modulo below from dividing by zero.
        if (0 == dur && hasFixedDuration) {
            //播放2.5秒
            dur = 2500;
        }
        if (hasFixedDuration) {
            // Loops through the movie by elapsed time: with dur 1000 and 2300 ms elapsed,
            // movieTime is 300.
            movieTime = (int) ((now - startTime) % dur);
            // Once 2500 ms have elapsed, drawing is cleared, so later onDraw calls skip updateTime
            // and the listener is not reached again until drawing is set true.
            if (now - startTime >= ANIMATE_END_TIME) { // only play once when timeFinish
                drawing = false;
                if (playListener != null) {
                    playListener.onPlayFinished();
                }
            }
        } else {
            // Without a fixed duration, dur can be 0; then movieTime is never recomputed here and
            // stays at its current value, 0 from construction.
            if (animating && dur > 0) {
                movieTime = (int) ((now - startTime) % dur);    //get current animation time
            }
            // From ANIMATE_BEGIN_TIME on, each frame adds 16 ms on top of the clock-based time.
            // Trace with dur 3000: at 2960 ms elapsed, movieTime becomes 2976, which is at least
            // 2950, so animating turns false and movieTime resets to 1200. After that the clock is
            // no longer read, and each frame steps 1216, 1232 and so on up to 2950, then back to
            // 1200, cycling that range.
            if (movieTime >= ANIMATE_BEGIN_TIME) {    //播放动画
                movieTime = movieTime + 16; //加速播放
                if (movieTime >= dur - ANIMATE_SPACE) {
                    animating = false;
                    movieTime = ANIMATE_BEGIN_TIME;  //停住某一帧
                }
            }
        }
    }

    /**
     * Resets drawing, animating and the clock, then invalidates so onDraw starts a fresh run from
     * the first frame.
     */
    public void restart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2285d79a20e88ae95a8eeaff45d0f8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2285d79a20e88ae95a8eeaff45d0f8a", new Class[0], Void.TYPE);
            return;
        }
        drawing = true;
        animating = true;
        startTime = 0;
        invalidate();
    }

    @Override
    public void onSwipe(float x, float y) {
        // Stops the frame loop after the current draw; invalidation is not requested, so nothing
        // redraws until restart or another invalidate.
        drawing = false;
    }

    /**
     * Release and cancel leave playback state unchanged.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onFling(float vX, float vY) {
        drawing = false;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
        // A completed gesture replays the animation from the beginning.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8370f0ba39aa9745db54aff4b5766b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8370f0ba39aa9745db54aff4b5766b5", new Class[0], Void.TYPE);
            return;
        }
        restart();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d682a5922951b5b1e114300a34301bab", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d682a5922951b5b1e114300a34301bab", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Each pass schedules the next one through invalidateView, so clearing drawing or losing
        // the movie ends the loop.
        if (drawing && movie != null) {
            updateTime();
            drawFrame(canvas);
            invalidateView();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "a5c33869322aa7afb204f7fc3feac75d", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "a5c33869322aa7afb204f7fc3feac75d", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Offsets depend on scaledWidth and scaledHeight from onMeasure; since the measured size
        // equals the scaled size, they are 0 unless the parent assigns a different size.
        super.onLayout(changed, left, top, right, bottom);

        //固定为居中布局
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fbb9aadbc30fdee467aa597d16b054c3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fbb9aadbc30fdee467aa597d16b054c3", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Scale only ever shrinks the movie: each factor starts at 1 and grows only when the movie
        // exceeds the spec size, and UNSPECIFIED imposes no limit.
        if (null != movie) {
            //源图片的尺寸
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float maxScaleX = 1;
            float maxScaleY = 1;

            //解析宽度设置
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (MeasureSpec.UNSPECIFIED != widthMode) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maxWidth) {
                    maxScaleX = (float) movieWidth / (float) maxWidth;
                }
            }

            //解析高度设置
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (MeasureSpec.UNSPECIFIED != heightMode) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maxHeight) {
                    maxScaleY = (float) movieHeight / (float) maxHeight;
                }
            }

            //使用最大的缩放进行等比缩放
            float scaleFactor = Math.max(maxScaleX, maxScaleY);
            scale = 1F / scaleFactor;
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            // EXACTLY specs are used only as upper bounds; the view always measures to the scaled
            // movie size.
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    /**
     * Setting true does not invalidate, so drawing resumes only on the next invalidate or restart;
     * setting false ends the loop after the next draw.
     */
    public void setDraw(boolean drawing) {
        this.drawing = drawing;
    }

    /**
     * Replaces any earlier listener; null disables the callback.
     */
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.playListener = onPlayListener;
    }


}
