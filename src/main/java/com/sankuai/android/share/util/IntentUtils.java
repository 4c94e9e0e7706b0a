/*
 * Starts activities from a caller's Context and turns any launch failure into a false return
 * instead of a thrown exception. Both methods share one shape: a patch redirect check first, then
 * a single startActivity call inside a try whose success is reported as true.
 */
package com.sankuai.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;

public class IntentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean startActivitySafely(Context ctx, Intent intent) {
        // When PatchProxy reports a redirect for this static method, the call goes to
        // accessDispatch and its Boolean result is returned, so the body below does not run.
        if (PatchProxy.isSupport(new Object[]{ctx, intent}, null, changeQuickRedirect, true, "9718c1ba1e0c359ae55791fa94b8a806", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx, intent}, null, changeQuickRedirect, true, "9718c1ba1e0c359ae55791fa94b8a806", new Class[]{Context.class, Intent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean startShareChooser(Context ctx, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{ctx, intent}, null, changeQuickRedirect, true, "32d4101b748da9298a14269e8683d991", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx, intent}, null, changeQuickRedirect, true, "32d4101b748da9298a14269e8683d991", new Class[]{Context.class, Intent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // The chooser title comes from the share_share string resource; because getString runs
            // inside the try, a missing resource or a null ctx also yields false.
            ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.share_share)));
            return true;
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
