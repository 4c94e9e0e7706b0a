package com.meituan.android.paybase.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe helpers for the lists and arrays that beans get from the server.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** Drops the null elements of a list in place; a null list is left alone. */
    public static <T> List<T> removeNulls(List<T> list) {
        if (list != null) {
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    public static <T> List<T> removeNull(List<T> list) {
        return removeNulls(list);
    }

    public static <T> List<T> sanitize(List<T> list) {
        return removeNulls(list);
    }

    public static <T> List<T> normalize(List<T> list) {
        return removeNulls(list);
    }

    public static <T> List<T> checkList(List<T> list) {
        return removeNulls(list);
    }

    public static <T> List<T> checkNotNull(List<T> list) {
        return removeNulls(list);
    }

    public static <T> List<T> check(List<T> list) {
        return removeNulls(list);
    }

    /** Sorts a list of comparable elements in place; null or empty lists are left alone. */
    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (!isEmpty(list)) {
            Collections.sort(removeNulls(list));
        }
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (!isEmpty(list)) {
            Collections.sort(removeNulls(list), comparator);
        }
    }
}
