/*
 * Writes Picasso script-request failures to CodeLog, tagged with the caller's class. Both
 * three-argument entry points forward to logNetworkErrorDetail with extraInfo set to null. Every
 * call therefore ends in the same single message format, holding the script name, the error text
 * and the extra note. The class keeps no state and every method is static.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.upload;

import com.dianping.codelog.CodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoErrorLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Produces the same output as logRequestError; the two differ only by name.
     */
    public static void logNetworkError(Class cls, String jsName, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{cls, jsName, errorMessage}, null, changeQuickRedirect, true, "1a91096dbfced8de61488d248638019b", 4611686018427387904L, new Class[]{Class.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, jsName, errorMessage}, null, changeQuickRedirect, true, "1a91096dbfced8de61488d248638019b", new Class[]{Class.class, String.class, String.class}, Void.TYPE);
        } else {
            logNetworkErrorDetail(cls, jsName, errorMessage, null);
        }
    }

    /**
     * PatchProxy is checked first, and the log line is built only when no replacement is reported.
     */
    public static void logNetworkErrorDetail(Class cls, String jsName, String errorMessage, String extraInfo) {
        if (PatchProxy.isSupport(new Object[]{cls, jsName, errorMessage, extraInfo}, null, changeQuickRedirect, true, "f1cc5703a4997ffc886f300a79840613", 4611686018427387904L, new Class[]{Class.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, jsName, errorMessage, extraInfo}, null, changeQuickRedirect, true, "f1cc5703a4997ffc886f300a79840613", new Class[]{Class.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Builds one concatenated line in which a null argument prints as the text null. For
            // example, logNetworkError(A.class, "home", "timeout") ends with an extra note of
            // null.
            CodeLog.logWithClass(cls, "Picasso请求JS网络错误，js名称：" + jsName + "，错误信息：" + errorMessage + "，其他说明信息：" + extraInfo);
        }
    }

    public static void logRequestError(Class cls, String jsName, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{cls, jsName, errorMessage}, null, changeQuickRedirect, true, "bb34e525b09c8e5751218b1e17f53385", 4611686018427387904L, new Class[]{Class.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, jsName, errorMessage}, null, changeQuickRedirect, true, "bb34e525b09c8e5751218b1e17f53385", new Class[]{Class.class, String.class, String.class}, Void.TYPE);
        } else {
            logNetworkErrorDetail(cls, jsName, errorMessage, null);
        }
    }
}
