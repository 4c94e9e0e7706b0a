// Stand-in for the HCE secure-element SDK (a device library that can't be had): reads the BER-TLV
// data objects of a PBOC response into tag -> value (both hex).
package com.gieseckedevrient.android.util;

import org.json.JSONException;
import org.json.JSONObject;

public class HCEPbocApplication {

    public void getInfo(String response, JSONObject out) throws JSONException {
        String hex = response.substring(0, response.length() - 4).toUpperCase();
        parse(hex, out);
    }

    private static void parse(String hex, JSONObject out) throws JSONException {
        int i = 0;
        while (i + 4 <= hex.length()) {
            int tagStart = i;
            int first = Integer.parseInt(hex.substring(i, i + 2), 16);
            i += 2;
            if ((first & 0x1F) == 0x1F) {
                while (i + 2 <= hex.length() && (Integer.parseInt(hex.substring(i, i + 2), 16) & 0x80) != 0) {
                    i += 2;
                }
                i += 2;
            }
            String tag = hex.substring(tagStart, Math.min(i, hex.length()));
            if (i + 2 > hex.length()) {
                return;
            }
            int len = Integer.parseInt(hex.substring(i, i + 2), 16);
            i += 2;
            if ((len & 0x80) != 0) {
                int bytes = len & 0x7F;
                len = Integer.parseInt(hex.substring(i, i + 2 * bytes), 16);
                i += 2 * bytes;
            }
            int end = Math.min(i + 2 * len, hex.length());
            String value = hex.substring(i, end);
            if ((first & 0x20) != 0) {
                parse(value, out);
            } else {
                out.put(tag, value);
            }
            i = end;
        }
    }
}
