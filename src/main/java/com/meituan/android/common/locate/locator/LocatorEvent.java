/*
 * Holds integer constants for locator event steps, numbered 0 through 5, and for locator types,
 * numbered 0 through 4, plus the two key names step and type.
 */
package com.meituan.android.common.locate.locator;

import com.meituan.robust.ChangeQuickRedirect;

public class LocatorEvent {
    /**
     * Each step code is distinct, as is each type code, but the two sets overlap in value, so a
     * value alone does not tell which set it belongs to.
     */
    public static final int LOCATIONGETGPSNMEA = 2;
    public static final int LOCATIONGETGPSSATELLITES = 3;
    public static final int LOCATIONGETLOCATION = 1;
    public static final int LOCATIONINERTIAL = 5;
    public static final int LOCATIONSTARTING = 0;
    public static final int LOCATIONSTOP = 4;
    public static final String STEP = "step";
    public static final String TYPE = "type";
    public static final int TYPEGEAR = 1;
    public static final int TYPEGOOGLE = 2;
    public static final int TYPEGPS = 0;
    public static final int TYPEINERTIAL = 4;
    public static final int TYPEPASSIVEGPS = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
}
