/*
 * Bound Android service that gives other apps a binder whose getSSOInfo returns the single sign-on
 * record read from SsoPreferences. Every incoming transaction first passes through onTransact,
 * which maps the calling uid to a package. The call reaches the generated Stub dispatch only when
 * SignatureUtil.isTrustedCaller accepts that package. onBind returns the same stub to every
 * client, and onCreate moves the service to the foreground through ServiceForegroundHelper.
 */
package com.meituan.passport.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.android.base.util.ServiceForegroundHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoteSSOService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and shared by every bind.
     */
    private IRemoteSSOService.Stub stub;

    public RemoteSSOService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd11c302d5fcc746ce175e4879665ffd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd11c302d5fcc746ce175e4879665ffd", new Class[0], Void.TYPE);
            return;
        }
        this.stub = new IRemoteSSOService.Stub() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Binder
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "73325810cdaa80860d446a604e300f99", 4611686018427387904L, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "73325810cdaa80860d446a604e300f99", new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                String callerPackage = null;
                // A uid can be shared by several packages, and only the first package returned is
                // checked. A null or empty array leaves callerPackage null, which rejects the
                // call.
                String[] packagesForUid = RemoteSSOService.this.getPackageManager().getPackagesForUid(getCallingUid());
                if (packagesForUid != null && packagesForUid.length > 0) {
                    callerPackage = packagesForUid[0];
                }
                // Only callers whose package is signed with a trusted certificate may transact
                if (callerPackage == null || !SignatureUtil.isTrustedCaller(RemoteSSOService.this, callerPackage)) {
                    // Returning false without calling super means the Stub dispatch, and so
                    // getSSOInfo, never runs for this caller.
                    return false;
                }
                return super.onTransact(code, data, reply, flags);
            }

            @Override // com.meituan.passport.sso.IRemoteSSOService
            public SSOInfo getSSOInfo() throws RemoteException {
                // Reads the stored record on every call instead of caching it, so each reply
                // reflects the current preferences.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae81c354347591a3193066e0031e2355", 4611686018427387904L, new Class[0], SSOInfo.class) ? (SSOInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae81c354347591a3193066e0031e2355", new Class[0], SSOInfo.class) : SsoPreferences.readSSOInfo(RemoteSSOService.this);
            }
        };
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.stub;
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e03fbc6a0e406567f35199fba6d773d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e03fbc6a0e406567f35199fba6d773d7", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        ServiceForegroundHelper.startForeground(this);
    }
}
