/*
 * Reads a process's /proc/<pid>/status text through the inherited ProcFile and pulls the first
 * numeric UID or GID out of it. get builds the path from a pid, the constructors defer to
 * ProcFile, and getUid and getGid both go through getValue, which scans the inherited content line
 * by line. Most methods first ask PatchProxy whether a patch replaces them, and when one does,
 * accessDispatch runs instead of the body. Lookups that fail in any way come back as -1 rather
 * than throwing.
 */
package com.meituan.android.common.dfingerprint.collection.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.ProcFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Locale;

/***
   inherit models: ProcFile

   Highlight
   ------------------------------
   access to UID

   Example content from /proc/<pid>/status
   ------------------------------
   Name:   cat
   State:  R (running)
   Tgid:   12244
   Pid:    12244
   PPid:   1966
   TracerPid:      0
   Uid:    10024   10024   10024   10024
   Gid:    10024   10024   10024   10024
   Utrace: 0

 */
public final class Status extends ProcFile {
  public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<Status> CREATOR;

    static {
        // When a patch is present it runs here and CREATOR is set to null; otherwise an anonymous
        // creator is built.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b97b000060a0982fcfd7a27db581016", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b97b000060a0982fcfd7a27db581016", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<Status>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Status createFromParcel(Parcel parcel) {
                    // Without a patch, the second constructor is called with a null creator
                    // argument.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "5a43d023d2f99220176869c06e83f42e", 4611686018427387904L, new Class[]{Parcel.class}, Status.class) ? (Status) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "5a43d023d2f99220176869c06e83f42e", new Class[]{Parcel.class}, Status.class) : new Status(parcel, (Parcelable.Creator) null);
                }

                // newArray has no patch check and always allocates a plain array of the requested
                // length.
                public Status[] newArray(int i) {
                    return new Status[i];
                }
            };
        }
    }

  /**
   * The parent constructor runs before the patch check, so a patch can only act on an
   * already-built object; without a patch nothing further happens.
   */
  public Status(Parcel parcel) {
    super(parcel);
    if (!PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "233a668cae62905168abc0b146310f14", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
      return;
    }
    PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "233a668cae62905168abc0b146310f14", new Class[]{Parcel.class}, Void.TYPE);
  }

  /**
   * Delegates to the single-argument constructor; the creator argument is used only when handed to
   * a patch.
   */
  public Status(Parcel parcel, Parcelable.Creator creator) {
    this(parcel);
    if (PatchProxy.isSupport(new Object[]{parcel, creator}, this, changeQuickRedirect, false, "11da657552e4290e6c07a6c66a735474", 4611686018427387904L, new Class[]{Parcel.class, Parcelable.Creator.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{parcel, creator}, this, changeQuickRedirect, false, "11da657552e4290e6c07a6c66a735474", new Class[]{Parcel.class, Parcelable.Creator.class}, Void.TYPE);
    }
  }

  public Status(String path) throws IOException {
    super(path);
    if (!PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "3b87bae914fe8213b86f7c0e101e5f55", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      return;
    }
    PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "3b87bae914fe8213b86f7c0e101e5f55", new Class[]{String.class}, Void.TYPE);
  }

  /**
   * Locale.ENGLISH keeps %d in ASCII digits whatever the device locale, so pid 12244 gives
   * "/proc/12244/status"; an IOException from the parent constructor reaches the caller.
   */
  public static Status get(int pid) throws IOException {
    return PatchProxy.isSupport(new Object[]{new Integer(pid)}, null, changeQuickRedirect, true, "e20fa874ace2294710493bc0118f0d64", 4611686018427387904L, new Class[]{Integer.TYPE}, Status.class) ? (Status) PatchProxy.accessDispatch(new Object[]{new Integer(pid)}, null, changeQuickRedirect, true, "e20fa874ace2294710493bc0118f0d64", new Class[]{Integer.TYPE}, Status.class) : new Status(String.format(Locale.ENGLISH, "/proc/%d/status", new Object[]{Integer.valueOf(pid)}));
  }

  /**
   * Returns the trimmed text after the first line that starts with the key and a colon, or null
   * when no line matches.
   */
  private String getValue(String key) {
    if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "34c3de766d838a4b8244dff08bfcf745", 4611686018427387904L, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "34c3de766d838a4b8244dff08bfcf745", new Class[]{String.class}, String.class);
    }
    for (String line : this.content.split("\n")) {
      if (line.startsWith(key + ":")) {
        // Splitting on the key again and taking element 1 keeps what follows it;
        // "Uid:\t10024\t10024\t10024\t10024" yields "10024\t10024\t10024\t10024". A line holding
        // only "Uid:" splits to an empty array, so the indexing throws and the callers' catch
        // handles it.
        return line.split(key + ":")[1].trim();
      }
    }
    return null;
  }

  public int getGid() {
      String value;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a775d2dae2c27c903ad2edf713679c7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
          return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a775d2dae2c27c903ad2edf713679c7", new Class[0], Integer.TYPE)).intValue();
      }
      try {
          // A null from getValue or a non-numeric first field raises an exception that the catch
          // below turns into -1.
          value = getValue("Gid");
          // Only the first of the whitespace-separated numbers is parsed, so "10024   10024
          // 10024   10024" gives 10024.
          return Integer.parseInt(value.split("\\s+")[0]);
      } catch (Exception e) {
          return -1;
      }
  }

  public int getUid() {
      String value;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8be62a5d1c919095a6736bb4aa184ca", 4611686018427387904L, new Class[0], Integer.TYPE)) {
          return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8be62a5d1c919095a6736bb4aa184ca", new Class[0], Integer.TYPE)).intValue();
      }
      try {
          value = getValue("Uid");
          // As in getGid, the first Uid column is returned, and a missing line or bad number
          // yields -1.
          return Integer.parseInt(value.split("\\s+")[0]);
      } catch (Exception e) {
          return -1;
      }
  }

}
