/*
 * Holds the page state for the QR payment screen: fault notices, title, top and bottom button
 * lists, push and page-action fields, the current code with its id and life, query steps and the
 * user's bank cards. getPageInfo builds a fallback instance with default buttons.
 * getDefaultBankcardInfo picks the default card and stamps it with this page's code. Each method
 * first asks PatchProxy.isSupport; when that returns true, the result of PatchProxy.accessDispatch
 * is used and the method's own body is skipped.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.android.quickpass.qrcode.util.ButtonInfoProvider;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QRPageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Warning {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bulletin;
    }

    public static class Suspend {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean flag;
        public String activeIncapableMsg;
        public String passiveDeadCodeMsg;
    }

    /**
     * Groups the warning and suspend parts. Nothing in this class fills them, so either may be
     * null.
     */
    public static class Fault {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Warning warning;
        public Suspend suspend;
    }

    public Fault fault;
    public String pageTitle;
    public int customPaySettingsPower;
    public int offlineQrCodeManager;

    public List<QRButtonInfo> pageTopButtons;
    public List<QRButtonInfo> pageBottomButtons;

    public int pushOpenStatus;
    public int pageActionType;
    public String pageActionMsg;
    public String pushOpenNotice;

    public String qrCode;
    public String iEntranceUrl;
    public int qrCodeLife;
    public int qrCodeId;
    public List<Integer> querySteps;

    public List<QRBankInfo> userBankcardList;

    // Builds a page info filled with the default buttons, code life and query steps
    public static QRPageInfo getPageInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "10a68fe5db926a99628057e41394477d", 4611686018427387904L, new Class[0], QRPageInfo.class)) {
            return (QRPageInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "10a68fe5db926a99628057e41394477d", new Class[0], QRPageInfo.class);
        } else {
            QRPageInfo pageInfo = new QRPageInfo();
            pageInfo.pageTopButtons = ButtonInfoProvider.getDefaultButtons();
            pageInfo.pageBottomButtons = ButtonInfoProvider.getEmptyButtonList();
            // The life is fixed at 55 and querySteps holds the single value 2. Every other field
            // keeps its Java default, so userBankcardList is null and getDefaultBankcardInfo on
            // this object returns null.
            pageInfo.qrCodeLife = 55;
            pageInfo.querySteps = new ArrayList<>();
            pageInfo.querySteps.add(2);
            return pageInfo;
        }
    }

    public QRPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "649aaf21935df706883e2eff71ed299b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "649aaf21935df706883e2eff71ed299b", new Class[0], void.class);
        }
    }

    public QRBankInfo getDefaultBankcardInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a89bc68a774b550ee3ef72a06da64709", 4611686018427387904L, new Class[0], QRBankInfo.class)) {
            return (QRBankInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a89bc68a774b550ee3ef72a06da64709", new Class[0], QRBankInfo.class);
        }
        // A null or empty card list returns null before any iteration.
        if (ListUtils.isEmpty(userBankcardList)) {
            return null;
        }
        Iterator<QRBankInfo> iterator = userBankcardList.iterator();
        // Scans in list order and stops at the first card with isDefault set, so with two default
        // cards the earlier one wins. No default card gives null.
        while (iterator.hasNext()) {
            QRBankInfo bankcardInfo = iterator.next();
            if (bankcardInfo.isDefault) {
                // The returned card is the same object held in userBankcardList, so writing qrCode
                // and qrCodeId here changes that list entry itself.
                bankcardInfo.qrCode = this.qrCode;
                bankcardInfo.qrCodeId = this.qrCodeId;
                return bankcardInfo;
            }
        }
        return null;
    }
}
