// Stand-in for the app-update library's version model (not the product's code).
package com.meituan.android.uptodate.model;

import java.io.Serializable;

/** The newest version the update server knows of, as it answers a check. */
public class VersionInfo implements Serializable {
    public boolean isUpdated;
    public int forceupdate;
    public int currentVersion;
    public String versionname;
    public String changeLog;
    public String appurl;
}
