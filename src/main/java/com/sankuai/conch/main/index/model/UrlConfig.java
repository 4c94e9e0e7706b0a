package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys are the field names exactly, including the "URL" capitals, e.g. "nuccQRCodeURL". The string
 * fields have no default and stay null when missing.
 */
@JsonBean
public class UrlConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String barcodeURL;

    private List<String> lotteryURL;

    private String newBarcodeURL;

    private String nuccQRCodeURL;

    private String unionQRCodeURL;

    /**
     * Instantiates a new Url config.
     */
    public UrlConfig() {
        // Empty by default so an absent "lotteryURL" key leaves a non-null list. A JSON null or
        // setLotteryURL(null) still stores null, and getLotteryURL returns the held list itself.
        lotteryURL = new ArrayList<String>();
    }

    /**
     * Gets barcode url.
     *
     * @return the barcode url
     */
    public String getBarcodeURL() {
        return barcodeURL;
    }

    /**
     * Gets lottery url.
     *
     * @return the lottery url
     */
    public List<String> getLotteryURL() {
        return lotteryURL;
    }

    /**
     * Gets new barcode url.
     *
     * @return the new barcode url
     */
    public String getNewBarcodeURL() {
        return newBarcodeURL;
    }

    /**
     * Gets nucc qr code url.
     *
     * @return the nucc qr code url
     */
    public String getNuccQRCodeURL() {
        return nuccQRCodeURL;
    }

    /**
     * Gets union qr code url.
     *
     * @return the union qr code url
     */
    public String getUnionQRCodeURL() {
        return unionQRCodeURL;
    }

    /**
     * Sets barcode url.
     *
     * @param barcodeURL barcode url
     */
    public void setBarcodeURL(String barcodeURL) {
        this.barcodeURL = barcodeURL;
    }

    /**
     * Sets lottery url.
     *
     * @param lotteryURL lottery url
     */
    public void setLotteryURL(List<String> lotteryURL) {
        this.lotteryURL = lotteryURL;
    }

    /**
     * Sets new barcode url.
     *
     * @param newBarcodeURL new barcode url
     */
    public void setNewBarcodeURL(String newBarcodeURL) {
        this.newBarcodeURL = newBarcodeURL;
    }

    /**
     * Sets nucc qr code url.
     *
     * @param nuccQRCodeURL nucc qr code url
     */
    public void setNuccQRCodeURL(String nuccQRCodeURL) {
        this.nuccQRCodeURL = nuccQRCodeURL;
    }

    /**
     * Sets union qr code url.
     *
     * @param unionQRCodeURL union qr code url
     */
    public void setUnionQRCodeURL(String unionQRCodeURL) {
        this.unionQRCodeURL = unionQRCodeURL;
    }
    
}
