/*
 * Builds PassportToast messages from an Activity and a string resource, from a View and a string
 * resource, or from a View and literal text. In each case it sets the toast's color to the
 * platform white resolved through ContextCompat.getColor. The toast is only constructed and
 * returned, and nothing here shows it. Each method hands its call to PatchProxy.accessDispatch
 * when PatchProxy.isSupport accepts it.
 */
package com.meituan.passport.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.PassportToast;

public final class SnackbarFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PassportToast makeSnackbarFromActivity(Activity activity, int resId) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(resId)}, null, changeQuickRedirect, true, "948fd26820c76b0b9f43c8ead2456aed", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, PassportToast.class)) {
            return (PassportToast) PatchProxy.accessDispatch(new Object[]{activity, new Integer(resId)}, null, changeQuickRedirect, true, "948fd26820c76b0b9f43c8ead2456aed", new Class[]{Activity.class, Integer.TYPE}, PassportToast.class);
        }
        // The activity serves both as the toast's anchor and as the Context for the string and
        // color. A resId that is not a string resource makes getString throw
        // Resources.NotFoundException.
        return new PassportToast(activity, activity.getString(resId), 0).setColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.white));
    }

    public static PassportToast makeSnackbarFromView(View view, int resId) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(resId)}, null, changeQuickRedirect, true, "e14641e76cc29f17561aebf6f9f7af8b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, PassportToast.class)) {
            return (PassportToast) PatchProxy.accessDispatch(new Object[]{view, new Integer(resId)}, null, changeQuickRedirect, true, "e14641e76cc29f17561aebf6f9f7af8b", new Class[]{View.class, Integer.TYPE}, PassportToast.class);
        }
        // A null view throws NullPointerException here. The view's Context resolves the string and
        // color, while the view itself is passed to PassportToast.
        Context context = view.getContext();
        return new PassportToast(view, context.getString(resId), 0).setColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));
    }

    public static PassportToast makeSnackbarFromText(View view, String text) {
        if (PatchProxy.isSupport(new Object[]{view, text}, null, changeQuickRedirect, true, "3e0a6e4520d8dc3cca841e7168e3145a", 4611686018427387904L, new Class[]{View.class, String.class}, PassportToast.class)) {
            return (PassportToast) PatchProxy.accessDispatch(new Object[]{view, text}, null, changeQuickRedirect, true, "3e0a6e4520d8dc3cca841e7168e3145a", new Class[]{View.class, String.class}, PassportToast.class);
        }
        Context context = view.getContext();
        // The text is used as given, so no string resource lookup happens and only the color still
        // needs the Context.
        return new PassportToast(view, text, 0).setColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));
    }
}
