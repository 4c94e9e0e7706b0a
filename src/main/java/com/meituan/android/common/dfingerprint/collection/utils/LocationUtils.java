/*
 * Gathers cell tower and position data from Android telephony and location services and returns it
 * as JSON or delimited strings. baseStation looks up TelephonyManager and serializes the list that
 * cellInfo builds, using Gson. coordinate reads the cached network-provider fix, and nearly
 * formats neighbouring cells. Each reader checks location permissions through Permissions before
 * querying, returning an empty list or "" when they are not granted. Like the file helpers, each
 * method first offers the call to PatchProxy.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.collection.models.CellInfo;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LocationUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ce89b3f97eee67dc6bd852ccc21d52d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ce89b3f97eee67dc6bd852ccc21d52d", new Class[0], void.class);
        }
    }

    /**
     * Returns a JSON array with zero or one cell entry.
     */
    public static String baseStation(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e328cbbc3fb166112ffd3e8dc0f0ff09", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e328cbbc3fb166112ffd3e8dc0f0ff09", new Class[]{Context.class}, String.class);
        }
        // If getSystemService returns null, cellInfo receives a null tm and returns an empty list,
        // which Gson writes as "[]".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos = cellInfo(tm, context);
        Gson gson = new Gson();
        return gson.toJson(cellInfos);
    }

    /**
     * 获取基站信息
     */
    @SuppressLint("MissingPermission")
    public static List<CellInfo> cellInfo(TelephonyManager tm, Context context) {
        // Forwarded to a registered replacement when PatchProxy supports it.
        if (PatchProxy.isSupport(new Object[]{tm, context}, null, changeQuickRedirect, true, "ee2c9972e6e0aaf53cb639bdcf6acd52", 4611686018427387904L, new Class[]{TelephonyManager.class, Context.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{tm, context}, null, changeQuickRedirect, true, "ee2c9972e6e0aaf53cb639bdcf6acd52", new Class[]{TelephonyManager.class, Context.class}, List.class);
        }
        // Holds at most one entry, for the current GSM or CDMA serving cell. A null tm, a missing
        // permission or any other CellLocation type leaves it empty.
        List<CellInfo> cellInfos = new ArrayList<>();
        if (tm != null && (Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context) || Permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, context))) {
            final CellLocation cellLocation = tm.getCellLocation();
            // instanceof is false for null, so a null cellLocation also gives an empty list.
            if (cellLocation instanceof android.telephony.gsm.GsmCellLocation) {
                android.telephony.gsm.GsmCellLocation location = (android.telephony.gsm.GsmCellLocation) cellLocation;
                if (location != null
                        && tm.getNetworkOperator() != null
                        && tm.getNetworkOperator().length() != 0) {
                    CellInfo cellInfo = new CellInfo();
                    try {
                        // The operator string is mcc followed by mnc: "23410" gives mcc 234 and
                        // mnc 10. A string shorter than five characters, or one with non-digits,
                        // throws and lands in the catch.
                        cellInfo.setMcc(Integer.parseInt(tm.getNetworkOperator().substring(0, 3)));
                        cellInfo.setMnc(Integer.parseInt(tm.getNetworkOperator().substring(3, 5)));
                    } catch (Throwable t) {
                        // The fallback overwrites mcc with 460 even when the first parse succeeded
                        // and only the mnc parse failed. mnc becomes 0 for GPRS or EDGE and 1 for
                        // any other network type.
                        cellInfo.setMcc(460);
                        int type = tm.getNetworkType();
                        if (type == TelephonyManager.NETWORK_TYPE_GPRS
                                || type == TelephonyManager.NETWORK_TYPE_EDGE) {
                            cellInfo.setMnc(0);
                        } else {
                            cellInfo.setMnc(1);
                        }
                    }
                    int type = tm.getNetworkType();
                    // Only GPRS and EDGE are labelled "gsm". Every other type reported alongside a
                    // GsmCellLocation, LTE included, is labelled "wcdma".
                    String radioType = ((type == TelephonyManager.NETWORK_TYPE_GPRS) || (type == TelephonyManager.NETWORK_TYPE_EDGE)) ? "gsm" : "wcdma";
                    cellInfo.setCid(location.getCid());
                    cellInfo.setLac(location.getLac());
                    cellInfo.setRadioType(radioType);
                    cellInfos.add(cellInfo);
                }
            } else if (cellLocation instanceof android.telephony.cdma.CdmaCellLocation) {
                android.telephony.cdma.CdmaCellLocation location = (android.telephony.cdma.CdmaCellLocation) cellLocation;
                if (location != null
                        && tm.getNetworkOperator() != null
                        && tm.getNetworkOperator().length() != 0) {
                    // CDMA fields are mapped onto the same model: base station id as cid, network
                    // id as lac, system id as mnc.
                    CellInfo cellInfo = new CellInfo();
                    try {
                        // The first three operator characters are parsed as mcc here, e.g. "31026"
                        // gives 310. mnc comes from the system id below.
                        cellInfo.setMcc(Integer.parseInt(tm.getNetworkOperator().substring(0, 3)));
                    } catch (Throwable t) {
                        // Only mcc needs a fallback, because mnc does not depend on the operator
                        // string.
                        cellInfo.setMcc(460);
                    }
                    cellInfo.setCid(location.getBaseStationId());
                    cellInfo.setLac(location.getNetworkId());
                    cellInfo.setMnc(location.getSystemId());
                    cellInfo.setRadioType("cdma");
                    cellInfos.add(cellInfo);
                }
            }
        }
        return cellInfos;
    }

    /**
     * 获取位置信息
     *
     * @return "纬度|经度"，无权限或出错时返回空串
     */
    @SuppressLint("MissingPermission")
    public static String coordinate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2b685757123863b38aaeed3433c13979", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2b685757123863b38aaeed3433c13979", new Class[]{Context.class}, String.class);
        }
        try {
            // Either location permission is enough; without both, "" is returned before any system
            // service is touched.
            if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context) && !Permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, context)) {
                return "";
            }
            LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return "";
            double lat = 0;
            double lng = 0;
            // Only the cached network-provider fix is read and no update is requested, so with
            // nothing cached the result is "0.0|0.0" rather than "".
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            // Latitude 39.9 and longitude 116.4 give "39.9|116.4".
            return String.valueOf(lat) + "|" + String.valueOf(lng);
        } catch (Throwable t) {
            // Failures are logged here and fall through to the empty-string return.
            MTGuardLog.error(t);
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String nearly(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "960c5e9ed928c5e14c60008247af7950", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "960c5e9ed928c5e14c60008247af7950", new Class[]{Context.class}, String.class);
        }
        // Unlike coordinate, this requires coarse location specifically; a grant of fine location
        // alone returns "".
        if (context == null) return "";
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context))
            return "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) return "";
            // A null or empty neighbour list gives "".
            List<NeighboringCellInfo> neighboringCellInfos = manager.getNeighboringCellInfo();
            if (neighboringCellInfos == null || neighboringCellInfos.size() <= 0)
                return "";
            StringBuilder sb = new StringBuilder("");
            // Each cell adds "lac:L,cid:C,rssi:R|", so two cells give
            // "lac:1,cid:2,rssi:3|lac:4,cid:5,rssi:6|" before the trim.
            for (NeighboringCellInfo info : neighboringCellInfos) {
                sb.append("lac:").append(info.getLac()).append(",");
                sb.append("cid:").append(info.getCid()).append(",");
                sb.append("rssi:").append(info.getRssi()).append("|");
            }
            // Removes the trailing "|". The list is known to be non-empty here, so the builder
            // holds at least one segment and the end index cannot go negative.
            return sb.substring(0, sb.length() - 1);
        } catch (Throwable t) {
            // Any Throwable from the telephony calls is logged, and "" is returned.
            MTGuardLog.error(t);
        }
        return "";
    }
}
