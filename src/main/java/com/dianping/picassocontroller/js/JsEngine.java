/*
 * Contract for a JavaScript engine: run a script with a path, call a method on a named script
 * object, and expose Java interfaces and encoded globals to scripts.
 */
package com.dianping.picassocontroller.js;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.Encoding;

public interface JsEngine {
    Value invokeMethod(String objectName, String methodName, Value[] args) throws JSRuntimeException;

    void addJavaScriptInterface(String name, JavaScriptInterface javaScriptInterface);

    void injectGlobalJSObject(String name, Encoding value);

    void executeScript(String path, String script) throws JSRuntimeException;
}
