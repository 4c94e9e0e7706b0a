/*
 * Holds one page of user messages returned as a list: a long cursor, a hasMore flag and the list
 * of UserMessage items. It is Serializable and exposes plain getters and setters. The constructor
 * and setCursor first ask PatchProxy whether a redirect is registered for them and, if so,
 * dispatch the call there instead of running their own body.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 用户消息返回列表列表
 */
@JsonBean
public class UserMessageList implements Serializable{
    /**
     * Shared static hook read by every PatchProxy.isSupport call in this class; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept fixed at 1 so Java serialization accepts stored instances as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1;
    private long cursor;
    private boolean hasMore;
    private List<UserMessage> messageList;

    public UserMessageList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41adfa1ee5caffe6b41ed132181b3712", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41adfa1ee5caffe6b41ed132181b3712", new Class[0], Void.TYPE);
        }
    }

    public long getCursor() {
        return cursor;
    }

    public List<UserMessage> getMessageList() {
        // Returns the stored list reference itself, not a copy; it is null until setMessageList
        // has run.
        return messageList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCursor(long cursor) {
        // When PatchProxy reports support, the call goes to the redirect with the boxed cursor,
        // and the field is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(cursor)}, this, changeQuickRedirect, false, "3c0662472b3d6f88bf284a85783ecdea", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cursor)}, this, changeQuickRedirect, false, "3c0662472b3d6f88bf284a85783ecdea", new Class[]{long.class}, Void.TYPE);
        } else {
            this.cursor = cursor;
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMessageList(List<UserMessage> messageList) {
        this.messageList = messageList;
    }

}
