package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that captures a fragment, a label string and a PopupWindow, and passes all three
 * plus the clicked view to BankCardListFragment.openLinkAndDismiss.
 */
public final class PopupLabelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BankCardListFragment fragment;
    private final String label;
    private final PopupWindow popupWindow;

    /**
     * Arguments are stored as given, with no null check; a null label or window reaches
     * openLinkAndDismiss unchanged.
     */
    public PopupLabelClickListener(BankCardListFragment bankCardListFragment, String label,
            PopupWindow popupWindow) {
        this.fragment = bankCardListFragment;
        this.label = label;
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(BankCardListFragment bankCardListFragment,
            String label, PopupWindow popupWindow) {
        // A new listener per call unless a patch supplies one.
        if (PatchProxy.isSupport(new Object[]{bankCardListFragment, label, popupWindow}, null,
                changeQuickRedirect, true, "150ed03ab3fbf852f2366820b80d4fc8", 4611686018427387904L,
                new Class[]{BankCardListFragment.class, String.class, PopupWindow.class},
                View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(
                    new Object[]{bankCardListFragment, label, popupWindow}, null, changeQuickRedirect,
                    true, "150ed03ab3fbf852f2366820b80d4fc8",
                    new Class[]{BankCardListFragment.class, String.class, PopupWindow.class},
                    View.OnClickListener.class);
        }
        return new PopupLabelClickListener(bankCardListFragment, label, popupWindow);
    }

    @Override
    public void onClick(View view) {
        // When the patch hook takes the click, openLinkAndDismiss is skipped for this view.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "e1874a6a5af2bf587c0712d714cbcc17", 4611686018427387904L, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "e1874a6a5af2bf587c0712d714cbcc17", new Class[]{View.class}, Void.TYPE);
        } else {
            fragment.openLinkAndDismiss(label, popupWindow, view);
        }
    }
}
