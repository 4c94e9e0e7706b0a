/*
 * Carries the strings for a guide page: its URL, a tip, a limit, and an agreement's name, prefix
 * and URL. Gson fills it from snake_case keys through the @SerializedName annotations, and the
 * getters hand the strings back exactly as they were stored.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 图文设引导页实体
 */
@JsonBean
public class WechatPayWithoutPswGuide implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; a different value makes previously serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = -430407424209286870L;

    //引导页的 URL
    @SerializedName("guide_url")
    private String guideUrl;

    //关于免密支付提示
    @SerializedName("np_msg")
    private String tip;

    //额度 ,免密支付限额
    @SerializedName("np_limit")
    private String limit;

    //协议名称
    @SerializedName("contract_name")
    private String contractName;

    //协议的前缀
    @SerializedName("contract_prefix")
    private String contractPrefix;

    //协议地址
    @SerializedName("contract_url")
    private String contractUrl;

    public WechatPayWithoutPswGuide() {
        // If PatchProxy.isSupport reports a patch, accessDispatch runs it in place of this empty
        // body; all six fields stay null until a setter or Gson assigns them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f82857bbc0321cf2d5b71ec884ed5aaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f82857bbc0321cf2d5b71ec884ed5aaa", new Class[0], Void.TYPE);
        }
    }

    public String getContractName() {
        return this.contractName;
    }

    public String getContractPrefix() {
        return this.contractPrefix;
    }

    public String getContractUrl() {
        return this.contractUrl;
    }

    public String getGuideUrl() {
        return this.guideUrl;
    }

    /**
     * The limit is kept as a String, so no number parsing or formatting happens here and any text
     * under the "np_limit" key comes back as is.
     */
    public String getLimit() {
        return this.limit;
    }

    public String getTip() {
        return this.tip;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractPrefix(String contractPrefix) {
        this.contractPrefix = contractPrefix;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
