// Stand-in for the bsdiff library's BSPatchUtil; hands the patch on to io.sigpipe:jbsdiff.
package com.meituan.android.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class BSPatchUtil {

    /** Writes to newFile the result of applying the bsdiff patch in patchFile to oldFile. */
    public static void patch(File oldFile, File newFile, File patchFile) throws IOException {
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(Files.readAllBytes(oldFile.toPath()), Files.readAllBytes(patchFile.toPath()), out);
        } catch (org.apache.commons.compress.compressors.CompressorException | io.sigpipe.jbsdiff.InvalidHeaderException e) {
            throw new IOException(e);
        }
    }
}
