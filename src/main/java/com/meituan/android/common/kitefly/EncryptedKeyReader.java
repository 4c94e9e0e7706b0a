/*
 * Reads the whole asset kitefly_des.key into a byte array and returns it, passing any I/O error to
 * the caller.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.DataInputStream;

public class EncryptedKeyReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EncryptedKeyReader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89f275d8e4088acbdc8e4b5c5c1a4ff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89f275d8e4088acbdc8e4b5c5c1a4ff5", new Class[0], Void.TYPE);
        }
    }

    public static byte[] getEncryptKey(Context context) throws Exception {
        byte[] buffer;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0c64ead80e9287e594a6a7d2a5044d82", 4611686018427387904L, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0c64ead80e9287e594a6a7d2a5044d82", new Class[]{Context.class}, byte[].class);
        }
        // The asset is opened again on every call and nothing is cached, so each call pays the
        // read cost.
        DataInputStream is = new DataInputStream(context.getAssets().open("kitefly_des.key"));
        // The value from available() is taken as the asset's full length; readFully then fills
        // exactly that many bytes, or throws EOFException if fewer arrive.
        buffer = new byte[is.available()];
        is.readFully(buffer);
        is.close();
        return buffer;
    }
}
