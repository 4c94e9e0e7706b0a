/*
 * Keeps the latest NMEA sentence seen for each of seven message tags and joins them into one
 * string on demand. saveData sorts each incoming sentence into slots by substring match.
 * getNmeaData concatenates the filled slots in a fixed order. clearData empties every slot, so the
 * next batch starts from nothing. The constructor and clearData leave the object in the same
 * all-null state.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NmeaData {
    /**
     * One slot per tag; null means no sentence with that tag has been saved since construction or
     * the last clearData.
     */
    private String GPACCURACY;
    private String GPGGA;
    private String GPGLL;
    private String GPGSA;
    private String GPGSV;
    private String GPRMC;
    private String GPVTG;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NmeaData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78e497da0f1aea92f52ffb6da875b31d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78e497da0f1aea92f52ffb6da875b31d", new Class[0], Void.TYPE);
            return;
        }
        this.GPGSA = null;
        this.GPGGA = null;
        this.GPGSV = null;
        this.GPVTG = null;
        this.GPGLL = null;
        this.GPRMC = null;
        this.GPACCURACY = null;
    }

    /**
     * Resets the same seven slots as the constructor, so getNmeaData returns an empty string until
     * new sentences arrive.
     */
    public void clearData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb658136ecc8e7e6159fdbd2dcfed869", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb658136ecc8e7e6159fdbd2dcfed869", new Class[0], Void.TYPE);
            return;
        }
        this.GPGSA = null;
        this.GPGGA = null;
        this.GPGSV = null;
        this.GPVTG = null;
        this.GPGLL = null;
        this.GPRMC = null;
        this.GPACCURACY = null;
    }

    public void saveData(String sentence) {
        if (PatchProxy.isSupport(new Object[]{sentence}, this, changeQuickRedirect, false, "1008c390a5ff3699a9d45507828e8876", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sentence}, this, changeQuickRedirect, false, "1008c390a5ff3699a9d45507828e8876", new Class[]{String.class}, Void.TYPE);
        } else if (sentence != null) {
            // Matching uses contains rather than a prefix test, and the checks are independent. A
            // sentence holding two tags fills both slots, and each new match replaces the older
            // sentence in that slot.
            if (sentence.contains("GPGSA")) {
                this.GPGSA = sentence;
            }
            if (sentence.contains("GPGGA")) {
                this.GPGGA = sentence;
            }
            if (sentence.contains("GPGSV")) {
                this.GPGSV = sentence;
            }
            if (sentence.contains("GPVTG")) {
                this.GPVTG = sentence;
            }
            if (sentence.contains("GPGLL")) {
                this.GPGLL = sentence;
            }
            if (sentence.contains("GPRMC")) {
                this.GPRMC = sentence;
            }
            if (sentence.contains("GPACCURACY")) {
                this.GPACCURACY = sentence;
            }
        }
    }

    public String getNmeaData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee683f4460dce94537dec7ad157d0f0a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee683f4460dce94537dec7ad157d0f0a", new Class[0], String.class);
        }
        // Filled slots are appended in the order GSA, GGA, GSV, VTG, GLL, RMC, ACCURACY, each
        // followed by " #" with nothing between entries. For example, GGA "$GPGGA,1" and RMC
        // "$GPRMC,2" give "$GPGGA,1 #$GPRMC,2 #". When every slot is null the result is an empty
        // string.
        String nmea = "";
        if (this.GPGSA != null) {
            nmea = this.GPGSA + " #";
        }
        if (this.GPGGA != null) {
            nmea = nmea + this.GPGGA + " #";
        }
        if (this.GPGSV != null) {
            nmea = nmea + this.GPGSV + " #";
        }
        if (this.GPVTG != null) {
            nmea = nmea + this.GPVTG + " #";
        }
        if (this.GPGLL != null) {
            nmea = nmea + this.GPGLL + " #";
        }
        if (this.GPRMC != null) {
            nmea = nmea + this.GPRMC + " #";
        }
        if (this.GPACCURACY != null) {
            return nmea + this.GPACCURACY + " #";
        }
        return nmea;
    }
}
