/*
 * Reports whether a user is logged in and opens the app's own login screen on request. Each method
 * first asks PatchProxy whether a hot-fix patch covers it and, if so, returns the patch's result
 * instead of running its own body. Otherwise isSupported reads the login flag from the
 * AccountManager singleton, and prepare launches the login action inside the calling package.
 */
package com.meituan.android.paypassport;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paybase.support.FingerprintSupport;
import com.meituan.passport.AccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportLoginGateway implements FingerprintSupport {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PassportLoginGateway() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isSupported(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return AccountManager.getInstance(context).isLogin();
    }

    @Override
    public void prepare(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            // Open the login screen of this app, if one handles the action
            Intent intent = new Intent("com.meituan.android.intent.action.login");
            // Restricting the intent to the caller's own package keeps another installed app that
            // declares the same action from being chosen.
            intent.setPackage(context.getPackageName());
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(603979776);
            // Without a matching activity, startActivity would throw ActivityNotFoundException;
            // here the request is simply dropped instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
