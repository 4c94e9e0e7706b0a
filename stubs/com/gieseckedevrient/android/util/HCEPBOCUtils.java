// Stand-in for the HCE secure-element SDK (a device library that can't be had): APDU status checks.
package com.gieseckedevrient.android.util;

public final class HCEPBOCUtils {
    private HCEPBOCUtils() {
    }

    /** True when a hex APDU response ends in the success status word 9000. */
    public static boolean checkSWcode(String response) {
        return response != null && response.length() >= 4 && response.toUpperCase().endsWith("9000");
    }
}
