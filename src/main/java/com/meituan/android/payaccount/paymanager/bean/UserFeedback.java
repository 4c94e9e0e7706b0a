/*
 * Holds a feedback type, a tip string and a list of FeedbackItem choices as a Serializable bean.
 * Every accessor except getSelectList only stores or returns its field. getSelectList first runs
 * the PatchProxy check, then CollectionUtils.checkList, and then returns the stored list.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class UserFeedback implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3755081928502126732L;
    private ArrayList<FeedbackItem> selectList;
    private String tip;
    private String type;

    public UserFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3636707aca01ca11e7e58f2ae7cdfae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3636707aca01ca11e7e58f2ae7cdfae", new Class[0], Void.TYPE);
        }
    }

    public ArrayList<FeedbackItem> getSelectList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "236588ac211e0c0cd88e6d5f2902fe24", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "236588ac211e0c0cd88e6d5f2902fe24", new Class[0], ArrayList.class);
        }
        // The result of checkList is not used, and the call cannot reassign the field, so the
        // caller always gets the stored reference: null if the list was never set, and any change
        // the caller makes to it alters this bean.
        CollectionUtils.checkList(this.selectList);
        return this.selectList;
    }

    public String getTip() {
        return this.tip;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show through
     * getSelectList.
     */
    public void setSelectList(ArrayList<FeedbackItem> selectList) {
        this.selectList = selectList;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }
}
