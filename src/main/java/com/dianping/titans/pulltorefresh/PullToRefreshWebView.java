/*
 * Hosts a WebView as the scrolling content of PullToRefreshBase, with vertical pulls.
 * createRefreshableView builds the WebView through createWebView, which also stores it in the
 * webView field. isReadyForPullStart and isReadyForPullEnd then read that field's scroll position
 * to tell whether the page is at its top or bottom edge, so createWebView must have run before
 * either check. Header creation, header access and background color are handled here too, so the
 * header is a HeaderLayout and takes the view's color. Both constructors and most methods first
 * ask PatchProxy whether to hand the call to PatchProxy.accessDispatch instead of running their
 * own body.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshWebView extends PullToRefreshBase {
    /**
     * Static and shared by all instances; it is passed to PatchProxy in each hook check below, and
     * when PatchProxy reports support the call goes through accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createWebView; the readiness checks dereference it, so it stays null until that
     * method has run.
     */
    protected WebView webView;

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // Delegating keeps the view handed to the base class and the one stored in webView the
        // same object.
        return this.createWebView(context, attrs);
    }

    public PullToRefreshWebView(Context context) {
        super(context);
    	// The super constructor has already run when this check happens, and nothing follows it,
    	// so a dispatch here adds to construction rather than replacing any of it.
    	if (PatchProxy.isSupportConstructor(new Object[]{context}, this,changeQuickRedirect,false,"5fac00644a667e01ced7b13961ad6262",new Class[]{Context.class},Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5fac00644a667e01ced7b13961ad6262", new Class[]{Context.class}, Void.TYPE);
    	}
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	if (PatchProxy.isSupportConstructor(new Object[]{context,attrs}, this, changeQuickRedirect, false, "2be547a2dc49f3c9b30bc265e1b9a019", new Class[]{Context.class,AttributeSet.class},Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, false, "2be547a2dc49f3c9b30bc265e1b9a019", new Class[]{Context.class,AttributeSet.class}, Void.TYPE);
    	}
    }

    @Override
    public com.dianping.titans.pulltorefresh.PullToRefreshBase.ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    public WebView createWebView(Context context, AttributeSet attrs) {
    	if(PatchProxy.isSupport(new Object[]{context,attrs}, this,changeQuickRedirect, false, "0e8a9bde8e555eaa0aa3b6fe07b42576",new Class[]{Context.class,AttributeSet.class},WebView.class)){
    		return (WebView) PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, false, "0e8a9bde8e555eaa0aa3b6fe07b42576", new Class[]{Context.class,AttributeSet.class},WebView.class);
    	}
        // The InternalWebView receives this wrapper along with the context and attributes.
        WebView browser = new InternalWebView(this, context, attrs);
        this.webView = browser;
        return webView;
    }

    @Override
    public boolean isReadyForPullEnd() {
    	if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"f5d5e6adb59ef6784cfb3a31e36b48c3",new Class[]{},boolean.class)){
    		return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,false, "f5d5e6adb59ef6784cfb3a31e36b48c3", new Class[]{},boolean.class);
    	}
        // Content height is in unscaled units, so it is multiplied by the zoom scale and floored
        // to get a pixel height comparable with scrollY and getHeight. Example: height 1000 at
        // scale 1.5 gives 1500, and with a 600-pixel view the bottom counts as reached once
        // scrollY is at least 900.
        float exactContentHeight = (float)Math.floor(webView.getContentHeight() * webView.getScale());
        // Using >= rather than == means a scroll offset past the computed bottom also counts as
        // ready.
        if((float)webView.getScrollY() >= exactContentHeight - (float)webView.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReadyForPullStart() {
    	if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,false,"f76cc7bd4338bdf226741ccbff062837",new Class[]{},boolean.class)){
    		return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,false, "f76cc7bd4338bdf226741ccbff062837", new Class[]{},boolean.class);
    	}
        // Only an offset of exactly zero counts, so even a 1-pixel scroll blocks a pull from the
        // top.
        return webView.getScrollY() == 0;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Makes the inherited getHeaderLayout result available publicly.
     */
    public HeaderLayout getPullLayout(){
    	if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "093695e6002f080e09b3a399ff2b930b", new Class[]{}, HeaderLayout.class)){
    		return (HeaderLayout) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,false, "093695e6002f080e09b3a399ff2b930b", new Class[]{},HeaderLayout.class);
    	}
    	return getHeaderLayout();
    }

    @Override
    public HeaderLayout createHeaderLayout(Context context, com.dianping.titans.pulltorefresh.PullToRefreshBase.Mode mode){
    	if(PatchProxy.isSupport(new Object[]{context,mode}, this, changeQuickRedirect, false, "3d86a5412787e93ef3168fac1e4994f7", new Class[]{Context.class,PullToRefreshBase.Mode.class}, HeaderLayout.class)){
    		return (HeaderLayout)PatchProxy.accessDispatch(new Object[]{context,mode}, this, changeQuickRedirect, false, "3d86a5412787e93ef3168fac1e4994f7", new Class[]{Context.class,PullToRefreshBase.Mode.class},HeaderLayout.class);
    	}
        // Each call builds a new header for the given mode, and nothing here caches it.
        return  new HeaderLayout(context,mode);
    }
    
    @Override
    public void setBackgroundColor(int color) {
    	// The test is inverted compared with the other methods: the normal body runs when
    	// PatchProxy does not claim the call, and otherwise the call is dispatched.
    	if(!PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect,false,"258f0c516061d22c4703761a27cfb36a",new Class[]{int.class},void.class)){
	        super.setBackgroundColor(color);
	        // The header gets the same color, so a pulled header shows the same background as the
	        // view behind it.
	        getHeaderLayout().setBackgroundColor(color);
    	}else{
    		PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect,false,"258f0c516061d22c4703761a27cfb36a",new Class[]{int.class},void.class);
    	}
    }
    
}
