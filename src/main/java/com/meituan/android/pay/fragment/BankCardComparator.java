/*
 * Supplies one Comparator instance that orders BankCard objects by delegating to
 * MTCBanksFragment.compareBankCards, so the ordering rules live in the fragment and this class
 * only adapts them to the Comparator interface. Each method first asks PatchProxy whether the call
 * is redirected through changeQuickRedirect. If so, it returns the dispatched result instead of
 * running its own body.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.model.bean.BankCard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class BankCardComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block and returned by getInstance. It is assigned only on the
     * non-redirected branch, so a redirected static block leaves it null.
     */
    private static BankCardComparator instance = null;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "edb525130c77834a0d2bb7e72c1577bb" , 4611686018427387904L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "edb525130c77834a0d2bb7e72c1577bb", new Class[0], Void.TYPE);
        } else {
    		instance = new BankCardComparator();
        }

    }

    public static Comparator getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "170669c4006c888dade6960d8d06ffb1" , 4611686018427387904L, new Class[0], Comparator.class)) {
            return (Comparator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "170669c4006c888dade6960d8d06ffb1", new Class[0], Comparator.class);
        }
        else {
            return instance;
        }

    }

    /**
     * Raw Comparator, so both arguments are cast to BankCard; any other type throws
     * ClassCastException before the fragment is reached.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
    	if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "8559e6a99c57f3837ba14d73ab956928", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
		    return (Integer)PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "8559e6a99c57f3837ba14d73ab956928", new Class[]{Object.class, Object.class}, Integer.TYPE);
		} else {
		    return MTCBanksFragment.compareBankCards((BankCard) lhs, (BankCard) rhs);
		}

    }



}
