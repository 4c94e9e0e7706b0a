/*
 * Static helpers that classify integer error codes: membership in the codes table, whether a
 * non-null Error carries the token error code, and whether a code is zero.
 */
package com.meituan.android.yoda.util;

import com.meituan.android.yoda.retrofit.Error;

public final class ErrorCodes {

    private static final int[] codes = {

    };

    public static boolean contains(int errorCode) {
        for (int code : codes) {
            if (code == errorCode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTokenError(Error error){
        // A null error yields false instead of throwing.
        return error!=null&&error.code == 1210000;
    }

    public static boolean isZero(int code) {
        return code == 0;
    }

}
