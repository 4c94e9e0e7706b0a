/*
 * Implements the JsEngine contract by delegating to one JSExecutor that is created in the
 * constructor and destroyed during finalization. Every method first asks PatchProxy whether the
 * static changeQuickRedirect handles the call for the given arguments and types. If it does, the
 * call is dispatched there and the local body is skipped. Otherwise the call goes straight to the
 * executor, with Encoding inputs and executor results wrapped in Value objects.
 */
package com.dianping.picassocontroller.js;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsExecutorEngine implements JsEngine {
    // hotfix hook; when a patch is installed, calls are routed through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owned by this instance alone: set once in the constructor and released in finalize, so no
     * other method replaces it.
     */
    private JSExecutor executor;

    public JsExecutorEngine() {
        // The argument array and the Class array describe the call's signature, here an empty
        // argument list and a void result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdf4e4b62b3825b5d83a1d72e0752402", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdf4e4b62b3825b5d83a1d72e0752402", new Class[0], Void.TYPE);
        } else {
            this.executor = JSExecutor.create();
        }
    }

    @Override
    public Value invokeMethod(String objectName, String methodName, Value[] args) throws JSRuntimeException {
        if (PatchProxy.isSupport(new Object[]{objectName, methodName, args}, this, changeQuickRedirect, false, "c0cd49990fb42f70841d21fb2fb813ae", 4611686018427387904L, new Class[]{String.class, String.class, Value[].class}, Value.class)) {
            return (Value) PatchProxy.accessDispatch(new Object[]{objectName, methodName, args}, this, changeQuickRedirect, false, "c0cd49990fb42f70841d21fb2fb813ae", new Class[]{String.class, String.class, Value[].class}, Value.class);
        } else {
            // The executor's result is wrapped in a new Value, so callers get a Value object
            // rather than the executor's raw return.
            return new Value(this.executor.invokeMethod(objectName, methodName, args));
        }
    }

    @Override
    public void addJavaScriptInterface(String name, JavaScriptInterface javaScriptInterface) {
        if (PatchProxy.isSupport(new Object[]{name, javaScriptInterface}, this, changeQuickRedirect, false, "07f3bb32bd7745713a7b105663141aec", 4611686018427387904L, new Class[]{String.class, JavaScriptInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, javaScriptInterface}, this, changeQuickRedirect, false, "07f3bb32bd7745713a7b105663141aec", new Class[]{String.class, JavaScriptInterface.class}, Void.TYPE);
        } else {
            this.executor.addJavaScriptInterface(name, javaScriptInterface);
        }
    }

    @Override
    public void injectGlobalJSObject(String name, Encoding value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, "ef13b5ccf5da84426348f7dc4f532d57", 4611686018427387904L, new Class[]{String.class, Encoding.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, "ef13b5ccf5da84426348f7dc4f532d57", new Class[]{String.class, Encoding.class}, Void.TYPE);
        } else {
            // Wraps the Encoding in a Value because the executor's injection call takes a Value.
            this.executor.injectGlobalJSObject(name, new Value(value));
        }
    }

    @Override
    public void executeScript(String path, String script) throws JSRuntimeException {
        if (PatchProxy.isSupport(new Object[]{path, script}, this, changeQuickRedirect, false, "0cfaaacb4f17c4a088fdc658790e5ef4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, script}, this, changeQuickRedirect, false, "0cfaaacb4f17c4a088fdc658790e5ef4", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // The path is passed along with the source to execJS and does not change what code
            // runs.
            this.executor.execJS(path, script);
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae8d536fb3caa66645d48a6f6a96aef0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae8d536fb3caa66645d48a6f6a96aef0", new Class[0], Void.TYPE);
        } else {
            // The superclass finalizer runs first, and the executor is destroyed only on the
            // non-patched path, when the garbage collector finalizes this engine.
            super.finalize();
            this.executor.destroy();
        }
    }
}
