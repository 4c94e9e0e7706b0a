/*
 * Holds mcc, mnc, cid, lac and radioType, which are set through setters only; nothing here reads
 * them back, an unset int stays 0 and radioType stays null.
 */
package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The serving cell, as written to JSON for the fingerprint.
 */
public class CellInfo {
    private int mcc;
    private int mnc;
    private int cid;
    private int lac;
    private String radioType;

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
