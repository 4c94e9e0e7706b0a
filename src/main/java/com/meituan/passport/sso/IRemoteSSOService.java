/*
 * Declares a one-call Binder contract for reading SSO info from another process, with a Stub for
 * the serving side and a Proxy for the calling side. The Proxy writes the interface token, sends
 * TRANSACTION_GET_SSO_INFO, and then reads a flag followed by the parcelled SSOInfo. The Stub
 * checks the token, calls getSSOInfo and writes the same flag-then-object layout, so both sides
 * must agree on DESCRIPTOR and that layout.
 */
package com.meituan.passport.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Binder interface of the SSO service (what aidl makes of "SSOInfo getSSOInfo()").
 */
public interface IRemoteSSOService extends IInterface {
    String DESCRIPTOR = "com.meituan.passport.sso.IRemoteSSOService";
    /**
     * This is the only call code; starting at FIRST_CALL_TRANSACTION keeps it clear of system
     * codes such as INTERFACE_TRANSACTION, which is handled below.
     */
    int TRANSACTION_GET_SSO_INFO = IBinder.FIRST_CALL_TRANSACTION;

    SSOInfo getSSOInfo() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteSSOService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteSSOService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within the same process the binder hands back the Stub itself, so calls go direct
            // without parcelling; otherwise a Proxy wraps the remote binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteSSOService) {
                return (IRemoteSSOService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_GET_SSO_INFO) {
                // Fails the call unless the sender wrote the same DESCRIPTOR, as the Proxy does
                // with writeInterfaceToken.
                data.enforceInterface(DESCRIPTOR);
                SSOInfo info = getSSOInfo();
                reply.writeNoException();
                // A leading int of 1 or 0 tells the reader whether an SSOInfo follows, so a null
                // result survives the trip.
                if (info != null) {
                    reply.writeInt(1);
                    info.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteSSOService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public SSOInfo getSSOInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_SSO_INFO, data, reply, 0);
                    // Rethrows on this side any exception the Stub wrote in place of
                    // writeNoException.
                    reply.readException();
                    return reply.readInt() != 0 ? SSOInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
