// Stand-in for the hot-patch runtime (the maker's library, not served): no patch is ever loaded,
// so every field changeQuickRedirect stays null, isSupport answers false and each method runs its
// own body.
package com.meituan.robust;

public class PatchProxy {
    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, long bits, Class[] paramClasses, Class returnType) {
        return redirect != null && redirect.isSupport(methodNumber, args);
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, Class[] paramClasses, Class returnType) {
        return redirect != null && redirect.isSupport(methodNumber, args);
    }

    public static boolean isSupportConstructor(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, Class[] paramClasses, Class returnType) {
        return redirect != null && redirect.isSupport(methodNumber, args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, Class[] paramClasses, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodNumber, args);
    }
}
