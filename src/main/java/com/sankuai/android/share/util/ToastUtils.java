/*
 * Shows short messages in two ways: the resource-id variant resolves the text and hands it to
 * ToastActivity through an intent extra, while the string variant shows a platform Toast directly.
 * Both do nothing for a null context, and both skip showing anything when the text is empty.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ToastActivity;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context ctx, int resId, boolean isShort) {
        if (PatchProxy.isSupport(new Object[]{ctx, new Integer(resId), new Byte(isShort ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ad707e7ee2d08e915b2b48239625e0f5", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, new Integer(resId), new Byte(isShort ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ad707e7ee2d08e915b2b48239625e0f5", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (ctx != null) {
            String msg = null;
            // A lookup failure, such as an unknown resource id, is swallowed and leaves msg null,
            // so the empty check below skips the launch.
            try {
                msg = ctx.getString(resId);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(msg)) {
                Intent intent = new Intent(ctx, ToastActivity.class);
                // FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The message is stored under the extra key "text"; whatever reads this intent has
                // to use that exact key.
                intent.putExtra("text", msg);
                ctx.startActivity(intent);
            }
        }
    }

    public static void showToast(Context ctx, String text, boolean isShort) {
        // Starts at the long-duration value; for example, isShort=false keeps 1, and the toast
        // stays up for the long duration.
        int i = 1;
        if (PatchProxy.isSupport(new Object[]{ctx, text, new Byte(isShort ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "43e1ec9d491c73b7f0c0dde08bd63a9d", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, text, new Byte(isShort ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "43e1ec9d491c73b7f0c0dde08bd63a9d", new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (ctx != null && !TextUtils.isEmpty(text)) {
            // 0 is Toast.LENGTH_SHORT, 1 is Toast.LENGTH_LONG
            if (isShort) {
                i = 0;
            }
            Toast.makeText(ctx, text, i).show();
        }
    }
}
