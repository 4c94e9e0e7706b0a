/*
 * Serializable JSON bean that pairs a CampaignInfo with a page message string. It is filled and
 * read through plain getters and setters and holds no other logic.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BankCompaignResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed value, so serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 4339120504057289757L;
    private CampaignInfo campaignInfo;
    private String pageMessage;

    /**
     * No return follows this dispatch, so the constructor finishes either way.
     */
    public BankCompaignResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }
}
