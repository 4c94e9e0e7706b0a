package dianping.com.core.util;

import java.lang.reflect.Method;

/**
 * Calls methods that a type does not declare in its interface.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The method's result, or null when the target has no such method or it fails. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
