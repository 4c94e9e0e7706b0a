/*
 * Reads and writes one object at a file path with Java object streams, acting as the persistence
 * layer behind DynamicLayoutStorage. Both methods swallow failures: loadObject reports them as a
 * null result, and saveObject gives no signal at all. Each method closes its streams in a finally
 * block and ignores errors raised while closing.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializableFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Object loadObject(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "a526a21245718ea67a0921ba1216efa1", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "a526a21245718ea67a0921ba1216efa1", new Class[]{String.class}, Object.class);
        }
        File objCacheFile = new File(path);
        // A missing file returns null without opening any stream, and callers read null as no
        // cached object.
        if (!objCacheFile.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream objectInputStream = null;
        Object obj = null;
        try {
            fis = new FileInputStream(objCacheFile);
            objectInputStream = new ObjectInputStream(fis);
            // readObject needs the object's classes to be loadable and a matching
            // serialVersionUID. A mismatch shows up as one of the exceptions caught below.
            obj = objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // an unreadable cache file is treated as missing
        } finally {
            try {
                // Closing the object stream also closes the file stream. The file stream is closed
                // separately as well, for the case where the object stream was never created.
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return obj;
    }

    public static void saveObject(String path, Object obj) {
        if (PatchProxy.isSupport(new Object[]{path, obj}, null, changeQuickRedirect, true, "182c2075fae6d09ed9d0592f0f4ac93e", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, obj}, null, changeQuickRedirect, true, "182c2075fae6d09ed9d0592f0f4ac93e", new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        File objCacheFile = new File(path);
        FileOutputStream fos = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // FileOutputStream creates or truncates the file, so the old contents are gone as soon
            // as it opens. A missing parent directory makes it throw an exception, which is
            // ignored.
            fos = new FileOutputStream(objCacheFile);
            objectOutputStream = new ObjectOutputStream(fos);
            // The object and everything it references must be Serializable. Otherwise a
            // NotSerializableException, which is an IOException, is thrown and swallowed.
            objectOutputStream.writeObject(obj);
        } catch (IOException e) {
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
