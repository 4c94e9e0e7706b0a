/*
 * Writes Picasso error lines through CodeLog.logWithClass, tagging each line with the given class.
 * logNetworkError and logRenderError build the same message from jsName, errMessage and extraInfo
 * and differ only in the leading text.
 */
package com.sankuai.conch.discount.dynamiclayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Picasso错误日志
 */
public class PicassoLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打印Picasso请求网络失败时日志
     *
     * @param clazz       报错的类
     * @param jsName      js文件名
     * @param errMessage  错误信息
     * @param extraInfo   其他信息
     */
    public static void logNetworkError(Class clazz, String jsName, String errMessage, String extraInfo){
        // A PatchProxy redirect for this method replaces the logging below entirely.
        if (PatchProxy.isSupport(new Object[]{clazz, jsName, errMessage, extraInfo}, null, changeQuickRedirect, true, "bdc4b38698e4f27f50be3b6d7d540b0e", 4611686018427387904L, new Class[]{Class.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clazz, jsName, errMessage, extraInfo}, null, changeQuickRedirect, true, "bdc4b38698e4f27f50be3b6d7d540b0e", new Class[]{Class.class, String.class, String.class, String.class}, void.class);
        } else {
            // The arguments are joined by string concatenation, so a null jsName, errMessage or
            // extraInfo appears as the text null instead of throwing. For example, jsName "card"
            // with errMessage "timeout" yields one line containing both values after their fixed
            // labels.
            com.dianping.codelog.CodeLog.logWithClass(clazz, "Picasso请求JS网络错误，js名称：" + jsName + "，错误信息：" + errMessage + "，其他说明信息：" + extraInfo);
        }
    }

    /**
     * 打印Picasso渲染失败时日志
     *
     * @param clazz       报错的类
     * @param jsName      js文件名
     * @param errMessage  错误信息
     * @param extraInfo   其他信息
     */
    public static void logRenderError(Class clazz, String jsName, String errMessage, String extraInfo){
        if (PatchProxy.isSupport(new Object[]{clazz, jsName, errMessage, extraInfo}, null, changeQuickRedirect, true, "8b9cc3851fa4556065749f5cbe493174", 4611686018427387904L, new Class[]{Class.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clazz, jsName, errMessage, extraInfo}, null, changeQuickRedirect, true, "8b9cc3851fa4556065749f5cbe493174", new Class[]{Class.class, String.class, String.class, String.class}, void.class);
        } else {
            com.dianping.codelog.CodeLog.logWithClass(clazz, "Picasso渲染错误，js名称：" + jsName + "，错误信息：" + errMessage + "，其他说明信息：" + extraInfo);
        }
    }
}
