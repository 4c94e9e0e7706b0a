/*
 * Forwards a web page's voice playback request to the handler registered in JsBridgeHandlerHolder.
 * It passes args() and this handler to playVoice; the class's first type argument is
 * LocalIdParams. isApiSupported is true exactly when a handler is registered. jsHandlerType
 * returns 1 only when that handler enables flag 18, and otherwise returns the base class value.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.BaseResult;
import com.dianping.photo.params.LocalIdParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayVoiceJsHandler extends DelegatedJsHandler<LocalIdParams, BaseResult> {
    /**
     * Read by every PatchProxy check in this class; when isSupport accepts a method's key,
     * accessDispatch replaces that method's normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayVoiceJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99f4ce9e5ebfa3094cbfa6fe5aa88f60", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348e3fc2d7bace8b9b7f59d2fc251e38", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().playVoice(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21197f8e706093d00cd06aec00e1a19c", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41d845387391593928beb6519072673b", new Class[0], Integer.TYPE)).intValue();
        } else if (JsBridgeHandlerHolder.getHandler() == null || !JsBridgeHandlerHolder.getHandler().isEnabled(18)) {
            return super.jsHandlerType();
        } else {
            return 1;
        }
    }
}
