// Engine stand-in: the bank card OCR library's digit reader; no recognition engine here, so no digits are ever read.
package com.meituan.android.indentifycard;

public class BankCardOcr {
    /** The number of digits read into digits (0: none), with group flags and the number's rows. */
    public int cardOcrSafety(int width, int height, int[] pixels, int[] digits, int[] groupFlags, int[] numberRows) {
        return 0;
    }
}
