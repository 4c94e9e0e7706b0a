/*
 * Shows a camera preview with a card-shaped guide frame drawn over it. The constructor registers
 * the view as its own surface callback and sizes the surface buffer to the camera's preview size.
 * surfaceCreated attaches the camera, stretches the view to the preview's aspect ratio and creates
 * the paint. After that, onDraw dims everything outside a centred frame, writes two tip lines
 * under it and outlines the frame in green.
 */
package com.meituan.android.paybase.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("ViewConstructor")
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * When PatchProxy.isSupport returns true, each method hands its call to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Camera camera = null;
    private Paint paint = null;
    private int previewHeight;
    public Context context;
    private RectF screenRect;
    private RectF guideRect;
    private Path path;
    private String tipFirst;
    private String tipSecond;

    /**
     * The camera must already be open, because its preview size is read here to fix the surface
     * buffer size.
     */
    public CameraPreviewView(Context context, Camera camera, int cameraId) {
        super(context);
        // On dispatch the whole setup is skipped, so the fields stay unset for this instance.
        if (PatchProxy.isSupport(new Object[]{context, camera, new Integer(cameraId)}, this, changeQuickRedirect, false, "20c3cd774a767ccc34cf7872bda810f0", 4611686018427387904L, new Class[]{Context.class, Camera.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, camera, new Integer(cameraId)}, this, changeQuickRedirect, false, "20c3cd774a767ccc34cf7872bda810f0", new Class[]{Context.class, Camera.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.camera = camera;
        this.context = context;

        path = new Path();
        tipFirst = context.getString(R.string.paybase__camera_tip1);
        tipSecond = context.getString(R.string.paybase__camera_tip2);
        screenRect = new RectF();
        guideRect = new RectF();

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        holder.setFixedSize(this.camera.getParameters().getPreviewSize().width, this.camera.getParameters().getPreviewSize().height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "b5cd92123ed005c01ba79468ddfe032f", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "b5cd92123ed005c01ba79468ddfe032f", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }

        // Read before the try so the layout below always uses the view's current width, even if
        // attaching the camera fails.
        int width = getWidth();

        try {
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Preview sizes are landscape, so width over height is the long-to-short ratio,
            // applied to the portrait view width. Example: a 1280x720 preview in a 720-wide view
            // gives 1280*720/720 = 1280. If anything above throws, previewHeight keeps its
            // previous value, which is 0 on the first call.
            previewHeight = size.width * width / size.height;
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
        // Centred FrameLayout params, so the parent must be a FrameLayout for the gravity to take
        // effect.
        setLayoutParams(new FrameLayout.LayoutParams(width, previewHeight, Gravity.CENTER));

        // onDraw uses this paint, so drawing depends on surfaceCreated having run first.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // SurfaceView skips onDraw by default; this turns it on so the overlay is drawn.
        setWillNotDraw(false);
    }

    /**
     * Nothing happens here; this view never stops or releases the camera it was given.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3e53532b76d778e8cbaec1c266bfcb56", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3e53532b76d778e8cbaec1c266bfcb56", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        //设置中间拍照界面
        int w = getWidth();
        int h = getHeight();
        // A 5% margin on each side, rounded to the nearest pixel: a width of 720 gives (int)36.5 =
        // 36.
        int paddingLeft = (int)(0+0.05*w+0.5);
        int paddingRight = (int)(0+0.05*w+0.5);

        // 取景框按银行卡 85.60mm x 53.98mm 的宽高比
        int paddingTop = (h - ((w-paddingLeft-paddingRight) * 5398 / 8560))/2;
        int paddingBottom = paddingTop;

        paddingLeft += 0;
        paddingTop += 0;
        // Turns the right and bottom margins into edge coordinates: 720-1-36 = 683, and 1280-1-436
        // = 843 in the example.
        paddingRight = w - 1 - paddingRight;
        paddingBottom = h - 1 - paddingBottom;

        // The clip set below applies only until the restore, so the text and border are drawn
        // unclipped.
        canvas.save();
        path.reset();

        // left and top stay at 0 from construction, so this spans the whole view.
        screenRect.right = w;
        screenRect.bottom = h;

        guideRect.left = paddingLeft;
        guideRect.top = paddingTop;
        guideRect.right = paddingRight;
        guideRect.bottom = paddingBottom;

        //相交部分裁剪，只绘制差集部分
        canvas.clipRect(screenRect);
        //设置Path参数
        path.addRoundRect(guideRect, 0, 0, Path.Direction.CW);
        //裁剪出要绘制的区域
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        paint.setColor(getResources().getColor(R.color.paybase__camera_half_transparent));
        paint.setStyle(Paint.Style.FILL);
        // Because of the DIFFERENCE clip, this fill darkens only the area outside the guide frame.
        canvas.drawRect(0, 0, w, h, paint);
        canvas.restore();

        //提示信息绘制
        paint.setColor(getResources().getColor(R.color.paybase__white));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.paybase__camera_preview_text_size));
        paint.setAntiAlias(true);
        int widthOne = (int) paint.measureText(tipFirst);
        int widthTwo = (int) paint.measureText(tipSecond);
        // Each line is centred horizontally, with baselines 40dp and 60dp below the frame's bottom
        // edge.
        canvas.drawText(tipFirst, 0, tipFirst.length(), (w - widthOne)/2, paddingBottom + DensityUtils.dipToPx(context, 40.0F), paint);
        canvas.drawText(tipSecond, 0, tipSecond.length(), (w - widthTwo)/2, paddingBottom + DensityUtils.dipToPx(context, 60.0F), paint);

        paint.setColor(getResources().getColor(R.color.paybase__base_green));
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.paybase__camera_preview_guide_stoke));
        paint.setStyle(Paint.Style.STROKE);
        // The border is stroked on the same rectangle that the dimming fill left clear.
        canvas.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, paint);
    }
}
