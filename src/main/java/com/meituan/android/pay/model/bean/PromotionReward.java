/*
 * Describes a reward offer made of a flag string, a picture, a tag, a title and a list of
 * PromotionRewardDetail entries. isHaveReward turns the flag string into a boolean by comparing it
 * with "yes"; the getters and setters store or return fields unchanged. The constructor,
 * isHaveReward and toString each consult the patch proxy first and return the dispatched result
 * whenever it reports support.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.ui.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionReward implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -323714917579490886L;
    /**
     * Kept as text rather than a boolean. No plain getter exists, so read it only through
     * isHaveReward.
     */
    private String haveReward;
    private String rewardPicture;
    private String rewardTag;
    /**
     * The setter stores the caller's list reference as given, so later edits to that list also
     * show through getRewards.
     */
    private List<PromotionRewardDetail> rewards;
    private String title;

    public PromotionReward() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "650e4e933939c36cc666e59653914add", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "650e4e933939c36cc666e59653914add", new Class[0], Void.TYPE);
        }
    }

    public String getRewardPicture() {
        return this.rewardPicture;
    }

    public String getRewardTag() {
        return this.rewardTag;
    }

    public List<PromotionRewardDetail> getRewards() {
        return this.rewards;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isHaveReward() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a6aa385979cf31abd00ed140bd6585d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a6aa385979cf31abd00ed140bd6585d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // For example, "yes" gives true and "no" gives false. The matching rule itself, including
        // how null is treated, belongs to PayStringUtils.isEqual.
        return PayStringUtils.isEqual(this.haveReward, "yes");
    }

    public void setHaveReward(String haveReward) {
        this.haveReward = haveReward;
    }

    public void setRewardPicture(String rewardPicture) {
        this.rewardPicture = rewardPicture;
    }

    public void setRewardTag(String rewardTag) {
        this.rewardTag = rewardTag;
    }

    public void setRewards(List<PromotionRewardDetail> rewards) {
        this.rewards = rewards;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cf53c1ad098ce51a5bdcff1f86e1123", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cf53c1ad098ce51a5bdcff1f86e1123", new Class[0], String.class);
        }
        // The rewards part uses the list's own toString, which for standard lists calls
        // PromotionRewardDetail.toString on each entry. The flag is printed as raw text, not as
        // the boolean from isHaveReward.
        return "PromotionReward{haveReward=" + this.haveReward + ", rewardPicture='" + this.rewardPicture + '\'' + ", title='" + this.title + '\'' + ", rewards=" + this.rewards + ", rewardTag='" + this.rewardTag + '\'' + '}';
    }
}
