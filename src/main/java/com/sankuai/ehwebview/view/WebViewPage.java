/*
 * Wraps a page root view that holds a WebView, plus a title bar supplied by the caller, behind the
 * PageView interface, and places the root view and an ImageView for a scaled snapshot inside one
 * RelativeLayout container, which getView returns. Title, progress, colour and enable calls go
 * straight to the title bar. takeSnapshot paints the web view, and the title bar when it is
 * visible, into a bitmap kept in the snapshot field. showSnapshot then puts that bitmap on top,
 * showWebView switches back, and recycleSnapshot frees the bitmap so the next takeSnapshot
 * allocates a new one. Every member except getView and getContainer first asks PatchProxy whether
 * to dispatch elsewhere, and if it does, the member skips its own body.
 */
package com.sankuai.ehwebview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class WebViewPage implements PageView {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport call below. When that call
     * returns true, the member hands its arguments to PatchProxy.accessDispatch and returns
     * without running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found inside rootView by initViews and stays null if that lookup fails; takeSnapshot,
     * pauseWebView and resumeWebView then do nothing.
     */
    private WebView webView;
    private BaseTitleBar titleBar;
    /**
     * Created in initViews but added to container only when showSnapshot runs.
     */
    private ImageView snapshotView;
    /**
     * The one view handed out by getView; it holds rootView and, after showSnapshot, snapshotView
     * as well.
     */
    private ViewGroup container;
    private View rootView;
    /**
     * Reused across takeSnapshot calls; its size is fixed by the container's size at the first
     * call after construction or after recycleSnapshot.
     */
    private Bitmap snapshot;

    public WebViewPage(Context context, View rootView, BaseTitleBar titleBar) {

        if (PatchProxy.isSupport(new Object[]{context, rootView, titleBar}, this, changeQuickRedirect, false, "65fe79a15366a191fd0365017d820dfe", 4611686018427387904L, new Class[]{Context.class, View.class, BaseTitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, rootView, titleBar}, this, changeQuickRedirect, false, "65fe79a15366a191fd0365017d820dfe", new Class[]{Context.class, View.class, BaseTitleBar.class}, Void.TYPE);
            return;
        }
        // rootView must be assigned before initViews, because initViews searches it for the
        // WebView.
        this.rootView = rootView;
        this.titleBar = titleBar;
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f8a787f938c413779a3b547d985907fa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f8a787f938c413779a3b547d985907fa", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // If the lookup or cast throws, the exception is only printed and webView stays null. That
        // is why pauseWebView and resumeWebView test for null.
        try {
            webView = (WebView) rootView.findViewById(R.id.layout_webview);
            webView.setBackgroundResource(com.sankuai.ehwebview.R.color.eh_white);
        } catch (Exception e) {
            e.printStackTrace();
        }
        snapshotView = new ImageView(context);
        container = new RelativeLayout(context);
        // The container draws nothing of its own, but its children still draw.
        container.setWillNotDraw(true);

    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return getContainer();
    }

    @Override
    public void setProgress(int newProgress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newProgress)}, this, changeQuickRedirect, false, "5402ad7a08ecf810a740862fbdcade95", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newProgress)}, this, changeQuickRedirect, false, "5402ad7a08ecf810a740862fbdcade95", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        titleBar.setProgress(newProgress);
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "51d1b3ec3669edb70e154ed28143804a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "51d1b3ec3669edb70e154ed28143804a", new Class[]{String.class}, Void.TYPE);
            return;
        }
        titleBar.setWebTitle(title);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3067c03341429e2c434e9747bd3a7c42", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3067c03341429e2c434e9747bd3a7c42", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        titleBar.setTitleVisible(visible);
    }

    @Override
    public void showWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d47d6c393c02309516e7d82fd62691b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d47d6c393c02309516e7d82fd62691b", new Class[0], Void.TYPE);
            return;
        }
        // Removing the snapshot first leaves rootView as the only child, so a stale snapshot
        // cannot cover the live page.
        if (snapshotView.getParent() == container) {
            container.removeView(snapshotView);
        }
        // A view can have only one parent, and addView throws if it already has one, so rootView
        // is first detached from any other parent. If rootView is already in the container, it is
        // only raised above the other children.
        if (rootView.getParent() != container) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            container.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            container.bringChildToFront(rootView);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "f6f0e12c50c5f358fb8f6a4e5f9d8214", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "f6f0e12c50c5f358fb8f6a4e5f9d8214", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        titleBar.setBackgroundColor(color);
    }

    @Override
    public void setTitleBarEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7bf0b2b74051646d1039a444906907e8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7bf0b2b74051646d1039a444906907e8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        titleBar.setEnabled(enable);
    }

    @Override
    public void showSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7ac9946b4cf08442d25128978dd77b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7ac9946b4cf08442d25128978dd77b0", new Class[0], Void.TYPE);
            return;
        }
        // Same parent check as showWebView, but rootView stays in place beneath the snapshot so
        // switching back needs no re-add.
        if (snapshotView.getParent() != container) {
            if (snapshotView.getParent() != null) {
                ((ViewGroup) snapshotView.getParent()).removeView(snapshotView);
            }
            container.addView(snapshotView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            container.bringChildToFront(snapshotView);
        }
        // Shows whatever snapshot holds at this moment; before any takeSnapshot, or after
        // recycleSnapshot, that is null and the ImageView shows no image.
        snapshotView.setImageBitmap(snapshot);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a4241a53a4e8493c19f88d3e81b2a450", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "a4241a53a4e8493c19f88d3e81b2a450", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // getTitleContent is cast to TextView; if the call or the cast throws, the exception is
        // printed and the colour is left unchanged.
        try{
            ((TextView) titleBar.getTitleContent()).setTextColor(color);
        }catch (Exception e){
                e.printStackTrace();
        }
    }

    @Override
    public void takeSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e65e91da2a8875a16ce61c3cd2cb0194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e65e91da2a8875a16ce61c3cd2cb0194", new Class[0], Void.TYPE);
            return;
        }
        // If initViews did not find the WebView, nothing is drawn and any earlier bitmap stays as
        // it was.
        if (webView == null) {
            return;
        }
        // Allocated at two thirds of the container size in RGB_565, so a 1080 x 1920 container
        // gives a 720 x 1280 bitmap. The container must already be laid out, because a zero width
        // or height makes createBitmap throw.
        if (snapshot == null) {
            snapshot = Bitmap.createBitmap((int) (container.getWidth() * 0.6666667f),
                    (int) (container.getHeight() * 0.6666667f), Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(snapshot);
        int count = canvas.save();
        // View.draw paints content in the view's own scrolled coordinates, so the scroll offset is
        // subtracted below to bring the visible part to the top-left corner.
        int scrollY = webView.getScrollY();
        int scrollX = webView.getScrollX();
        Matrix matrix = new Matrix();
        // Uses the same two-thirds factor as the bitmap size, so the whole container area fits the
        // smaller bitmap.
        matrix.setScale(0.6666667f, 0.6666667f);
        canvas.setMatrix(matrix);
        if (titleBar.getVisibility() == View.VISIBLE) {
            // With the title bar showing, the page is shifted down by the bar's height. For
            // scrollY 500 and a 100 px bar, content row 500 lands at y 100, which the scale maps
            // to about 67 in the bitmap. The reverse translate then returns to the origin so the
            // bar is drawn at the top.
            canvas.translate(-scrollX, -scrollY + titleBar.getHeight());
            webView.draw(canvas);
            canvas.translate(scrollX, scrollY - titleBar.getHeight());
            titleBar.draw(canvas);
        } else {
            canvas.translate(-scrollX, -scrollY);
            webView.draw(canvas);
        }
        // Undoes the transforms, then detaches the bitmap from the canvas.
        canvas.restoreToCount(count);
        canvas.setBitmap(null);
    }

    @Override
    public void pauseWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86ef5dcacc9577f8fb46fa69550e4284", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86ef5dcacc9577f8fb46fa69550e4284", new Class[0], Void.TYPE);
            return;
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void resumeWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c78f2ab75498c1f4d78db404d2acd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c78f2ab75498c1f4d78db404d2acd6", new Class[0], Void.TYPE);
            return;
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public String getTitle() {
        // Returns the dispatched value when PatchProxy takes the call, and otherwise the title
        // bar's current title.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8691d4034537aec87d8e7fd030cc1f01", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8691d4034537aec87d8e7fd030cc1f01", new Class[0], String.class) : titleBar.getWebTitle();
    }

    @Override
    public void recycleSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61695171bbcdc0803d3fef81ae1da20e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61695171bbcdc0803d3fef81ae1da20e", new Class[0], Void.TYPE);
            return;
        }
        // The null and isRecycled checks make repeated calls harmless. Clearing the field makes
        // the next takeSnapshot allocate a new bitmap sized from the container at that time.
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
            snapshot = null;
        }
    }
}
