package com.meituan.robust.tools.jbdiff;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the binary patcher.
 */
final class Util {
    private Util() {
    }

    /** Reads exactly length bytes into buffer at offset; fails if the stream ends first. */
    static void readFromStream(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int n = in.read(buffer, offset + done, length - done);
            if (n < 0) {
                throw new EOFException("expected " + length + " bytes, got " + done);
            }
            done += n;
        }
    }
}
