/*
 * Holds one set of string values under named properties, covering app lists, media hashes, memory
 * and storage figures, network, SIM, wifi and device details, behind a single shared instance that
 * getInstance creates on first use. Every property is a plain String with a getter and setter and
 * no validation, so numbers, flags and lists are kept as text in whatever format the caller
 * writes. The constructor starts each property at "" so reads before any set return an empty
 * string rather than null. A setter given null replaces that default, and later reads then return
 * null. No locking is applied, so callers that share the instance across threads must order their
 * own reads and writes.
 */
package com.meituan.android.common.dfingerprint.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DataStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85469f32da8bc6ec94515c327bd5ca1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // If a patch takes this constructor, the empty-string defaults below are not assigned
            // here, and each field stays null unless the patch sets it.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85469f32da8bc6ec94515c327bd5ca1a", new Class[0], Void.TYPE);
        } else {
            // Each instance field declared in the class gets an empty string in this list, so on
            // this path no getter returns null until a setter stores one.
            DATA = "";
            nonSysteAppInfos = "";
            systeAppInfos = "";
            musicHash = "";
            photoHash = "";
            appCache = "";
            account = "";
            availableMemory = "";
            availableSD = "";
            availableSystem = "";
            baseStation = "";
            ip = "";
            coordinates = "";
            currentWifi = "";
            fingerprint = "";
            id = "";
            IMEI = "";
            dpi = "";
            IMSI = "";
            isVPN = "";
            nearbyBaseStation = "";
            networkCountryIso = "";
            networkOperator = "";
            phoneType = "";
            radio = "";
            resolution = "";
            rooted = "";
            runningList = "";
            sensorList = "";
            simCountryIso = "";
            simSerialNumber = "";
            startupTime = "";
            timeZone = "";
            totalMemory = "";
            totalSD = "";
            totalSystem = "";
            type = "";
            uevent = "";
            userAgent = "";
            version = "";
            voiceMailNumber = "";
            wifiList = "";
            wifiMacAddress = "";
            app_dection = "";
            cpu_core = "";
            installtime = "";
            prop = "";
            bluetooth = "";
            telephony = "";
        }
    }

    /**
     * The getter for DATA is named data() and the setter setData, unlike the getX form the other
     * properties use, so code that looks up getters by that naming pattern will not find this one.
     */
    public String data() {
        return this.DATA;
    }

    /**
     * Declared after its getter; field order has no effect here because the constructor assigns it
     * explicitly.
     */
    private String DATA;

    /**
     * Stores the reference as given, so null is accepted and replaces the empty default.
     */
    public void setData(String data) {
        DATA = data;
    }

    /*Data about application*/
    private String nonSysteAppInfos;
    private String systeAppInfos;

    /**
     * The system and non-system app strings are independent properties; setting one never touches
     * the other.
     */
    public String getNonSysteAppInfos() {
        return this.nonSysteAppInfos;
    }

    public String getSysteAppInfos() {
        return this.systeAppInfos;
    }

    /**
     * No merging happens: each call replaces the whole previous value.
     */
    public void setNonSysteAppInfos(String value) {
        nonSysteAppInfos = value;
    }

    public void setSysteAppInfos(String value) {
        systeAppInfos = value;
    }

    /**
     * Both hash values arrive already computed; this class does no hashing and only keeps the text
     * the caller passes.
     */
    private String musicHash;
    private String photoHash;

    public String getMusicHash() {
        return musicHash;
    }

    public String getPhotoHash() {
        return photoHash;
    }

    /**
     * Overwrites the previous value with no comparison or check.
     */
    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public void setPhotoHash(String photoHash) {
        this.photoHash = photoHash;
    }


    /*
        data about app cache
     */
    private String appCache;

    /**
     * Holds a single string; any structure inside it is built and parsed by the caller.
     */
    public String getAppCache() {
        return appCache;
    }

    public void setAppCache(String appCache) {
        this.appCache = appCache;
    }

    /*
        Data about account
     */
    private String account;

    /**
     * Returns the last value stored by setAccount, or "" if none was stored after construction.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /*
        Data about memory
     */
    private String availableMemory;

    /**
     * The memory, SD and system figures are all Strings, so units and rounding are fixed by
     * whoever calls the setters; this class does no arithmetic on them.
     */
    public String getAvailableMemory() {
        return availableMemory;
    }

    public void setAvailableMemory(String availableMemory) {
        this.availableMemory = availableMemory;
    }

    private String availableSD;

    /**
     * Read back exactly as setAvailableSD stored it.
     */
    public String getAvailableSD() {
        return availableSD;
    }

    public void setAvailableSD(String availableSD) {
        this.availableSD = availableSD;
    }

    private String availableSystem;

    /**
     * Read back exactly as setAvailableSystem stored it.
     */
    public String getAvailableSystem() {
        return availableSystem;
    }

    public void setAvailableSystem(String availableSystem) {
        this.availableSystem = availableSystem;
    }

    private String totalMemory;

    /**
     * The total and available figures are separate properties; nothing here keeps them consistent
     * with each other.
     */
    public String getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    private String totalSD;

    public String getTotalSD() {
        return totalSD;
    }

    public void setTotalSD(String totalSD) {
        this.totalSD = totalSD;
    }

    private String totalSystem;

    public String getTotalSystem() {
        return totalSystem;
    }

    public void setTotalSystem(String totalSystem) {
        this.totalSystem = totalSystem;
    }
    /*Data about network & baseStation information*/

    private String baseStation;

    /**
     * baseStation and nearbyBaseStation are set and read separately; neither setter updates the
     * other.
     */
    public String getBaseStation() {
        return baseStation;
    }

    public void setBaseStation(String baseStation) {
        this.baseStation = baseStation;
    }


    /**
     * Data about ip
     */
    private String ip;

    /**
     * Kept as text with no format check on the address.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /*coordinates*/
    private String coordinates;

    /**
     * Held as one string; any pair of values inside it is joined and split by the caller.
     */
    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Data about current Wifi
     */
    private String currentWifi;

    /**
     * currentWifi and wifiList are separate properties, so updating one leaves the other
     * unchanged.
     */
    public String getCurrentWifi() {
        return currentWifi;
    }

    public void setCurrentWifi(String currentWifi) {
        this.currentWifi = currentWifi;
    }

    /**
     * Data about fingerprint
     */
    private String fingerprint;

    /**
     * Kept only in memory on this instance; nothing in this class writes it to disk, so it lasts
     * only as long as the process holds the instance.
     */
    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Data about devices
     */

    private String id;

    /**
     * Returns "" until setId stores a value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String IMEI;

    /**
     * Returned as stored, with no masking or format check.
     */
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    private String dpi;

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    private String IMSI;

    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    /**
     * isVPN and rooted are text rather than booleans, so callers compare strings, and an unset
     * value reads as the empty default rather than false.
     */
    private String isVPN;

    public String getIsVPN() {
        return isVPN;
    }

    public void setIsVPN(String isVPN) {
        this.isVPN = isVPN;
    }

    /**
     * Replaced as a whole by setNearbyBaseStation; no entries are appended.
     */
    private String nearbyBaseStation;

    public String getNearbyBaseStation() {
        return nearbyBaseStation;
    }

    public void setNearbyBaseStation(String nearbyBaseStation) {
        this.nearbyBaseStation = nearbyBaseStation;
    }

    /**
     * Stored exactly as given, with no case or length check on the country code.
     */
    private String networkCountryIso;

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    private String networkOperator;

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    private String phoneType;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    private String radio;

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    private String resolution;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Returned as text; see isVPN for how unset values read.
     */
    private String rooted;

    public String getRooted() {
        return rooted;
    }

    public void setRooted(String rooted) {
        this.rooted = rooted;
    }

    /**
     * runningList, sensorList and wifiList each hold a whole list flattened into one string by the
     * caller.
     */
    private String runningList;

    public String getRunningList() {
        return runningList;
    }

    public void setRunningList(String runningList) {
        this.runningList = runningList;
    }

    private String sensorList;

    public String getSensorList() {
        return sensorList;
    }

    public void setSensorList(String sensorList) {
        this.sensorList = sensorList;
    }

    private String simCountryIso;

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    /**
     * Returned as stored, with no format check.
     */
    private String simSerialNumber;

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    /**
     * The time is kept as text, so its unit and format come from the caller.
     */
    private String startupTime;

    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    /**
     * Holds the zone as text; no conversion to a time zone object happens here.
     */
    private String timeZone;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }


    /**
     * Holds the uevent text as given.
     */
    private String uevent;

    public String getUevent() {
        return uevent;
    }

    public void setUevent(String uevent) {
        this.uevent = uevent;
    }

    private String userAgent;

    /**
     * Returned as stored; this class does not build the user agent itself.
     */
    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    private String version;

    /**
     * Holds a version string written by the caller; this class reads no version itself.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String voiceMailNumber;

    public String getVoiceMailNumber() {
        return voiceMailNumber;
    }

    public void setVoiceMailNumber(String voiceMailNumber) {
        this.voiceMailNumber = voiceMailNumber;
    }

    /**
     * See runningList for how list values are kept.
     */
    private String wifiList;

    public String getWifiList() {
        return wifiList;
    }

    public void setWifiList(String wifiList) {
        this.wifiList = wifiList;
    }

    private String wifiMacAddress;

    /**
     * Returned as stored, with no format check on the address.
     */
    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    private String app_dection;

    /**
     * Named app_dection as it stands; holds whatever string setApp_dection last stored.
     */
    public String getApp_dection() {
        return app_dection;
    }

    public void setApp_dection(String app_dection) {
        this.app_dection = app_dection;
    }

    private String cpu_core;

    /**
     * Kept as text even though it names a count, so callers parse it themselves.
     */
    public String getCpu_core() {
        return cpu_core;
    }

    public void setCpu_core(String cpu_core) {
        this.cpu_core = cpu_core;
    }

    /**
     * Returns the instance built in DataHolder's static initializer; the JVM runs that initializer
     * once, on the first access to DataHolder, under class-initialization locking, so concurrent
     * first calls see the same object. DataStore's own constructor is public, so a direct new
     * DataStore() makes a separate instance that does not share these values.
     */
    public static DataStore getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7da1acd92c3b5ceb241f1d42b62dcb4", 4611686018427387904L, new Class[0], DataStore.class) ? (DataStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7da1acd92c3b5ceb241f1d42b62dcb4", new Class[0], DataStore.class) : DataHolder.instance;
    }

    /**
     * Nested holder whose only job is to delay creating the shared instance until getInstance
     * first reads its static field.
     */
    private static class DataHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DataStore instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "671141bf994f2d7aadbc6a827f9e096f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "671141bf994f2d7aadbc6a827f9e096f", new Class[0], Void.TYPE);
            } else {
                // instance is assigned only on this branch; if the patch branch runs instead,
                // instance stays null unless the patch sets it, and getInstance then returns null.
                instance = new DataStore();
            }
        }

        public DataHolder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "904f848831f9bc22f3d86af74a5eba95", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "904f848831f9bc22f3d86af74a5eba95", new Class[0], Void.TYPE);
            }
        }
    }

    /**
     * Declared after the holder class but still given an empty string by the constructor like
     * every other field.
     */
    private String installtime;

    public String getInstalltime() {
        return installtime;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    /**
     * Holds a single string; any key-value content is joined by the caller.
     */
    private String prop;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    /**
     * Returned as stored; this class reads no Bluetooth state itself.
     */
    private String bluetooth;

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * Returned as stored; this class reads no telephony state itself.
     */
    private String telephony;

    public String getTelephony() {
        return telephony;
    }

    public void setTelephony(String telephony) {
        this.telephony = telephony;
    }

    /**
     * Starts as "" from the constructor, like every other property.
     */
    private String type;

    public String getType() {
        return type;
    }

    /**
     * The last property setter; like the others it accepts null and overwrites without a check.
     */
    public void setType(String type) {
        this.type = type;
    }
}
