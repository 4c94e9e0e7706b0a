package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class LotteryChildModule implements Serializable {


    private String awardDesc;

    /**
     * The JSON key is "getAwardStatus", which is why the accessors are getGetAwardStatus and
     * setGetAwardStatus. Renaming the field changes the key read. No status values are interpreted
     * here, and an absent key reads as 0.
     */
    private int getAwardStatus;

    private String logo;

    private String lotteryDesc;

    /**
     * lotteryTime is kept as the received string and is not parsed here. Any format rules belong
     * to its readers.
     */
    private String lotteryTime;

    private String statusDesc;


    /**
     * Instantiates a new Lottery child module.
     */
    public LotteryChildModule() {
    }

    /**
     * Gets award desc.
     *
     * @return the award desc
     */
    public String getAwardDesc() {
        return awardDesc;
    }

    /**
     * Gets awardStatus.
     *
     * @return the awardStatus
     */
    public int getGetAwardStatus() {
        return getAwardStatus;
    }

    /**
     * Gets logo.
     *
     * @return the logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * Gets lottery desc.
     *
     * @return the lottery desc
     */
    public String getLotteryDesc() {
        return lotteryDesc;
    }

    /**
     * Gets lottery time.
     *
     * @return the lottery time
     */
    public String getLotteryTime() {
        return lotteryTime;
    }

    /**
     * Gets status desc.
     *
     * @return the status desc
     */
    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * Sets award desc.
     *
     * @param awardDesc the award desc
     */
    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    /**
     * Sets awardStatus.
     *
     * @param getAwardStatus the getAwardStatus
     */
    public void setGetAwardStatus(int getAwardStatus) {
        this.getAwardStatus = getAwardStatus;
    }

    /**
     * Sets logo.
     *
     * @param logo the logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Sets lottery desc.
     *
     * @param lotteryDesc the lottery desc
     */
    public void setLotteryDesc(String lotteryDesc) {
        this.lotteryDesc = lotteryDesc;
    }

    /**
     * Sets lottery time.
     *
     * @param lotteryTime the lottery time
     */
    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    /**
     * Sets status desc.
     *
     * @param statusDesc the status desc
     */
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
