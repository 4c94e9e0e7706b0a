/*
 * Serializable snapshot of a list of QRBankInfo cards together with a settings-power integer and a
 * change flag. Equality and hashing look only at customPaySettingsPower and the ordered card ids.
 * Two snapshots with the same ids in the same order therefore match even if other card fields or
 * isChange differ. getBankcardsId extracts those ids and feeds hashCode, and newEmpty gives a
 * snapshot whose list is not null.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QRLoopPayInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<QRBankInfo> bankcardList;
    public int customPaySettingsPower;
    public boolean isChange;

    public QRLoopPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7437082ddf7e28dddd70836e560c4581", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7437082ddf7e28dddd70836e560c4581", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a new ArrayList of ids in card order on each call. A null argument or an empty card
     * list gives an empty list, never null. Null ids are copied as they are, but a null card in
     * the list throws NullPointerException.
     */
    public static List<String> getBankcardsId(QRLoopPayInfo loopPayInfo) {
        if (PatchProxy.isSupport(new Object[]{loopPayInfo}, null, changeQuickRedirect, true, "a8088b157f355771dbad051bd963f895", 4611686018427387904L, new Class[]{QRLoopPayInfo.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{loopPayInfo}, null, changeQuickRedirect, true, "a8088b157f355771dbad051bd963f895", new Class[]{QRLoopPayInfo.class}, List.class);
        }
        List<String> list = new ArrayList<>();
        if (loopPayInfo != null && !ListUtils.isEmpty(loopPayInfo.bankcardList)) {
            for (QRBankInfo card : loopPayInfo.bankcardList) {
                list.add(card.bankcardId);
            }
        }
        return list;
    }

    /**
     * The no-argument constructor leaves bankcardList null, but this gives an empty mutable list,
     * so callers can iterate or add without a null check. The other two assignments restate Java
     * defaults.
     */
    public static QRLoopPayInfo newEmpty() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f71146497bde6ef93796f3b9c416263", 4611686018427387904L, new Class[0], QRLoopPayInfo.class)) {
            return (QRLoopPayInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f71146497bde6ef93796f3b9c416263", new Class[0], QRLoopPayInfo.class);
        } else {
            QRLoopPayInfo loopPayInfo = new QRLoopPayInfo();
            loopPayInfo.bankcardList = new ArrayList<>();
            loopPayInfo.customPaySettingsPower = 0;
            loopPayInfo.isChange = false;
            return loopPayInfo;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cb73566fbb8d0d9f30a36db1f7e1d37d", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cb73566fbb8d0d9f30a36db1f7e1d37d", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QRLoopPayInfo payInfo = (QRLoopPayInfo) o;
        // Differing settings power rules out equality before either list is touched.
        if (customPaySettingsPower != payInfo.customPaySettingsPower) {
            return false;
        }
        try {
            // A null list on either side counts as empty, so a null list equals an empty one.
            List<QRBankInfo> ownCards = bankcardList == null ? new ArrayList<QRBankInfo>() : bankcardList;
            List<QRBankInfo> otherCards = payInfo.bankcardList == null ? new ArrayList<QRBankInfo>() : payInfo.bankcardList;
            if (ownCards.size() != otherCards.size()) {
                return false;
            }
            for (int i = 0, size = ownCards.size(); i < size; i++) {
                // Order matters: ids [a, b] and [b, a] compare unequal. A null id on this side
                // throws here and lands in the catch, while a null id only on the other side just
                // yields false.
                if (!ownCards.get(i).bankcardId.equals(otherCards.get(i).bankcardId)) {
                    return false;
                }
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: power 2 and no cards gives 2 * 31 + 1 = 63, because an empty list hashes to 1.
        // A null list hashes the same way, which keeps this consistent with equals.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac90b6b8a007a40fed1ed5ff84bd1636", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac90b6b8a007a40fed1ed5ff84bd1636", new Class[0], Integer.TYPE)).intValue();
        } else {
            // Hash the card ids, matching what equals() compares.
            return customPaySettingsPower * 31 + getBankcardsId(this).hashCode();
        }
    }

}
