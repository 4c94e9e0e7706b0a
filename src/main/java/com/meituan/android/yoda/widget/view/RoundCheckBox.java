/*
 * Draws a square, round check box that shows a preloaded unchecked image, or, once checked, a
 * filled antialiased circle with a checked image drawn over it. The unchecked image is decoded
 * when the view is constructed. The fill paint and the checked image wait until the first checked
 * draw. Layout sets the padded drawing rectangle, and measurement forces equal sides. setChecked
 * redraws and, when a listener is set, posts a callback that reports the state. Each method except
 * notifyCheckChanged first asks PatchProxy whether changeQuickRedirect handles the call; if it
 * does, accessDispatch takes the call and the method's own body is skipped.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundCheckBox extends View {
    /**
     * Static and public, so one value governs the redirect checks of every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fill for the checked circle; it stays null until initCheckedResources or setPaintColor
     * creates it.
     */
    private Paint paint;
    /**
     * Padded rectangle that both bitmaps are scaled into, and the circle too below API 21; it is
     * empty until the first layout that reports a change.
     */
    private RectF bounds;
    /**
     * Receives the checked state; setChecked posts to it only when it is non-null.
     */
    private ProgressCallback<Boolean> listener;
    private boolean checked;
    /**
     * Decoded at construction; if decoding throws, it stays null and the unchecked state draws
     * nothing.
     */
    private Bitmap normalBitmap;
    /**
     * Decoded on the first checked draw and reused after that.
     */
    private Bitmap checkedBitmap;

    /**
     * Each constructor runs the same setup: empty bounds, unchecked state, no paint or listener,
     * then an eager decode of the unchecked image.
     */
    public RoundCheckBox(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.normalBitmap = null;
            this.checkedBitmap = null;
            this.paint = null;
            this.bounds = new RectF();
            this.listener = null;
            this.checked = false;
            loadNormalBitmap();
        }
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.normalBitmap = null;
            this.checkedBitmap = null;
            this.paint = null;
            this.bounds = new RectF();
            this.listener = null;
            this.checked = false;
            loadNormalBitmap();
        }
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.normalBitmap = null;
            this.checkedBitmap = null;
            this.paint = null;
            this.bounds = new RectF();
            this.listener = null;
            this.checked = false;
            loadNormalBitmap();
        }
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.normalBitmap = null;
            this.checkedBitmap = null;
            this.paint = null;
            this.bounds = new RectF();
            this.listener = null;
            this.checked = false;
            loadNormalBitmap();
        }
    }

    /**
     * Any exception from resource lookup or decoding is swallowed, which leaves normalBitmap null,
     * so the view stays blank while unchecked.
     */
    private void loadNormalBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5", new Class[0], Void.TYPE);
            return;
        }
        try {
            Resources res = getResources();
            this.normalBitmap = BitmapFactory.decodeResource(res, R.drawable.yoda_roundcheckbox_bg_normal);
        } catch (Exception e) {
        }
    }

    /**
     * Static hop used by the runnable that setChecked posts; the value sent is read when the
     * runnable runs, not when it was posted. Example: setChecked(true) then setChecked(false)
     * before the queue drains posts two callbacks, and both report false.
     */
    public static void notifyCheckChanged(RoundCheckBox view) {
        view.callListener();
    }

    /**
     * Creates the paint and the checked image only when absent, so a color set earlier through
     * setPaintColor survives and repeat calls cost nothing.
     */
    private void initCheckedResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895", new Class[0], Void.TYPE);
            return;
        }
        if (this.paint == null) {
            // Default fill, applied only when no paint exists yet.
            createPaint(Color.parseColor("#06c1ae"));
        }
        if (this.checkedBitmap == null) {
            Resources res = getResources();
            this.checkedBitmap = BitmapFactory.decodeResource(res, R.drawable.yoda_drawable_roundcheckbox_bg_checked);
        }
    }

    /**
     * Always builds a new Paint that replaces any earlier one; antialiasing smooths the circle's
     * edge.
     */
    private void createPaint(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setAntiAlias(true);
    }

    /**
     * Passes the current checked value to onProgress; it relies on listener being non-null, which
     * setChecked checks before posting.
     */
    private void callListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c1d55dfc2ce27ade59e7cbaa41e2376", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c1d55dfc2ce27ade59e7cbaa41e2376", new Class[0], Void.TYPE);
        } else {
            this.listener.onProgress(this.checked);
        }
    }

    /**
     * Replaces the fill color, requests a redraw and returns this for chaining. If called before
     * the first checked draw, the default color is never used.
     */
    public RoundCheckBox setPaintColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86", 4611686018427387904L, new Class[]{Integer.TYPE}, RoundCheckBox.class)) {
            return (RoundCheckBox) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86", new Class[]{Integer.TYPE}, RoundCheckBox.class);
        }
        createPaint(color);
        invalidate();
        return this;
    }

    public RoundCheckBox setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda", 4611686018427387904L, new Class[]{Boolean.TYPE}, RoundCheckBox.class)) {
            return (RoundCheckBox) PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda", new Class[]{Boolean.TYPE}, RoundCheckBox.class);
        } else if (this.checked == checked) {
            return this;
        } else {
            this.checked = checked;
            if (this.listener != null) {
                // Posting defers the callback to the view's message queue, so it runs after
                // setChecked and the caller's current work have finished instead of re-entering
                // them.
                post(() -> notifyCheckChanged(this));
            }
            invalidate();
            return this;
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Unchecked: only the normal image, scaled into the padded bounds.
        if (!this.checked) {
            if (this.normalBitmap != null) {
                canvas.drawBitmap(this.normalBitmap, null, this.bounds, null);
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            initCheckedResources();
            // A 0 to 360 degree sweep with useCenter true fills a whole circle over the full view,
            // ignoring padding, before the checked image is drawn on top.
            canvas.drawArc(0.0f, 0.0f, getWidth(), getHeight(), 0.0f, 360.0f, true, this.paint);
            if (this.checkedBitmap != null) {
                canvas.drawBitmap(this.checkedBitmap, null, this.bounds, null);
            }
        } else {
            initCheckedResources();
            // Here the circle fills bounds, so on these releases padding insets the circle as
            // well.
            canvas.drawArc(this.bounds, 0.0f, 360.0f, true, this.paint);
            if (this.checkedBitmap != null) {
                canvas.drawBitmap(this.checkedBitmap, null, this.bounds, null);
            }
        }
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed only when size or position changed. Example: a 60 by 60 view with
        // 5px padding on every side gets (5, 5, 55, 55).
        if (changed) {
            this.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int size;
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // AT_MOST and UNSPECIFIED fall back to a default size of 20dp
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; only EXACTLY takes the
        // spec's own size.
        if (Integer.MIN_VALUE == widthMode || widthMode == 0) {
            width = (int) YodaUtils.dpToPx(20.0f);
        } else {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (Integer.MIN_VALUE == heightMode || heightMode == 0) {
            height = (int) YodaUtils.dpToPx(20.0f);
        } else {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        // The smaller side wins, so the view is always square. Example: EXACTLY 48 by 30 px
        // measures as 30 by 30. AT_MOST on both axes gives 20dp square even when the parent's
        // limit is smaller.
        if (height > width) {
            size = width;
        } else {
            size = height;
        }
        setMeasuredDimension(size, size);
    }
}
