/*
 * Builds a list of process objects, one per directory under /proc whose name parses as a pid. The
 * only method is static and keeps everything in local variables, so the class holds no state.
 */
package com.meituan.android.common.dfingerprint.collection.models;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
     Lists processes by walking the numeric directories under /proc.
 */
public class processa {
  public static ChangeQuickRedirect changeQuickRedirect;

    public processa() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2f7715ca43a611cf4dabd0fea797429", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2f7715ca43a611cf4dabd0fea797429", new Class[0], Void.TYPE);
        }
    }

    public static List<AndroidAppProcess> getProcess() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9cc81b34af523480fa16c29df4be0450", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9cc81b34af523480fa16c29df4be0450", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        // Each running process appears as a directory named by its pid, alongside non-numeric
        // entries such as self.
        File[] listFiles = new File("/proc").listFiles();
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
            File file = listFiles[i];
            if (file.isDirectory()) {
                try {
                    // Non-numeric names throw NumberFormatException, and any exception from
                    // AndroidAppProcess also drops that entry silently, so the list holds only
                    // directories that both parse and construct.
                    arrayList.add(new AndroidAppProcess(Integer.parseInt(file.getName())));
                } catch (Exception unused) {
                }
            }
        }
        return arrayList;
    }

}
