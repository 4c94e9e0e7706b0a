/*
 * Draws a looping loading indicator into an offscreen square bitmap and copies it onto the view
 * each frame. A ValueAnimator running 0 to 1 over 1000 ms, repeated forever, only invalidates on
 * each update; onDraw clears the buffer with a CLEAR-mode paint, lets the CacheCanvasDrawer draw
 * into it, and then draws the buffer at the view's top-left corner. The buffer is allocated in
 * onLayout once the view has a non-zero size and is released in onDetachedFromWindow. startLoading
 * and stopLoading start and cancel the animator.
 */
package com.sankuai.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.cleancache.CacheCanvasDrawer;

/**
 * loading动画
 */
public class LoadingAnimView extends View {
    /**
     * Static and null unless assigned; every method passes it to PatchProxy.isSupport and, when
     * that returns true, hands the call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries no drawing state of its own; its updates only trigger redraws.
     */
    private ValueAnimator animator;

    /**
     * Reused for the life of the view and pointed at each new buffer by initBitmap.
     */
    private Canvas bitmapCanvas;
    /**
     * Null before the first layout with a non-zero size and again after detach.
     */
    private Bitmap buffer;

    private Paint strokePaint;
    private Paint ringPaint;
    private Paint clearPaint;

    /**
     * Constructed with this view; receives refresh on startLoading and draws into bitmapCanvas on
     * every onDraw.
     */
    private CacheCanvasDrawer loader;

    /**
     * Both set in initBitmap; size is the shorter view side in pixels and stays 0 until then.
     */
    private float radius;
    private float size;

    private float strokeWidth;

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7351b6df87b1f45bef75ece9a1e20223", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7351b6df87b1f45bef75ece9a1e20223", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        strokeWidth = 1;
        // The resource value, in pixels, becomes the stroke width of all three paints and the
        // inset used for radius.
        strokeWidth = context.getResources().getDimension(R.dimen.conch_clean_cache_loading_width);

        initAnimator();
        initPaints();
    }

    private void initAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d340219d13485b5f71dc28365d4c993", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d340219d13485b5f71dc28365d4c993", new Class[0], Void.TYPE);
            return;
        }
        // The view renders through a software layer over a transparent background.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(R.color.conch_transparent));
        animator = ValueAnimator.ofFloat(0, 1);
        // INFINITE repeats mean the invalidation loop runs until stopLoading cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "e17ec300f9892f32ec7d7b2455b520fe", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "e17ec300f9892f32ec7d7b2455b520fe", new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                invalidate();
            }
        });
        // The drawer is created after the animator.
        loader = new CacheCanvasDrawer(this);
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ade738dc5138673d4650582f645b36d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ade738dc5138673d4650582f645b36d", new Class[0], Void.TYPE);
            return;
        }
        bitmapCanvas = new Canvas();
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.conch_white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getResources().getColor(R.color.conch_black0));

        // Used by onDraw to wipe the buffer: with CLEAR mode, the filled rectangle resets those
        // pixels to fully transparent regardless of the paint colour.
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setStrokeWidth(strokeWidth);
        clearPaint.setColor(getResources().getColor(R.color.conch_transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void initBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02ce71f2135031cf70145c71188643a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02ce71f2135031cf70145c71188643a4", new Class[0], Void.TYPE);
            return;
        }
        // Uses the shorter side so the buffer is square; a 100x80 view gives size 80.
        size = getWidth() < getHeight() ? getWidth() : getHeight();
        // Insets by half the stroke so a stroke centred on the circle stays inside the square:
        // size 80 and stroke 4 give radius 38, spanning 36 to 40 from the centre.
        radius = size / 2 - strokeWidth / 2;
        // ARGB_8888 keeps an alpha channel, so cleared areas stay transparent when the buffer is
        // drawn onto the view.
        buffer = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        bitmapCanvas.setBitmap(buffer);
    }

    /** 开始加载 */
    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c35ac5f846218db152fcc0456a0a99f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c35ac5f846218db152fcc0456a0a99f5", new Class[0], Void.TYPE);
            return;
        }
        // The isRunning check keeps an already running animator from being restarted at 0; refresh
        // is still passed to the loader on every call.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }

        if (loader != null) {
            loader.refresh();
        }
    }

    /** 停止加载 */
    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53370245d9d0d9f144ea6e83b08606cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53370245d9d0d9f144ea6e83b08606cd", new Class[0], Void.TYPE);
            return;
        }
        // Cancelling stops the update callbacks and with them the invalidations.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe34e4c51ab36ccfd223b68e48ea6927", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe34e4c51ab36ccfd223b68e48ea6927", new Class[0], Void.TYPE);
            return;
        }
        // Invalidation stops before the buffer is recycled. buffer is then cleared, so onLayout
        // allocates a new one after reattach.
        stopLoading();
        if (buffer != null) {
            // The canvas is detached first so it no longer refers to the bitmap being recycled.
            bitmapCanvas.setBitmap(null);
            buffer.recycle();
            buffer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "28ba2c257a1cbfe36a612500aea3d1b4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "28ba2c257a1cbfe36a612500aea3d1b4", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Clearing each frame stops the loader's drawing from piling up on top of the previous
        // frame.
        bitmapCanvas.drawRect(0, 0, size, size, clearPaint);

        if (loader != null) {
            loader.draw(bitmapCanvas);
        }

        // After detach the buffer is null, so nothing is copied until a new buffer exists.
        if (buffer != null && !buffer.isRecycled()) {
            // Drawn at 0,0, so in a non-square view the square sits in the top-left corner, not
            // centred.
            canvas.drawBitmap(buffer, 0, 0, strokePaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "2dff61ba3388f1c0777c533d7c800983", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "2dff61ba3388f1c0777c533d7c800983", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Allocation happens only while buffer is null, so a size change after allocation keeps
        // the old buffer and size until a detach clears it.
        if (getWidth() != 0 && getHeight() != 0 && buffer == null) {
            initBitmap();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a855b49d91db70cb055a428849653163", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a855b49d91db70cb055a428849653163", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Measurement is left entirely to the default View behaviour.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
