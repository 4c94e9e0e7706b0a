/*
 * Turns a tap on a dialog list row into a call on the adapter that built the row. Each instance is
 * fixed to one adapter and one position when bindHolder creates it, and onClick forwards both,
 * together with the tapped view, to ActionDialog.ItemAdapter.handleItemClick.
 */
package com.meituan.android.yoda.widget.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ActionDialog.ItemAdapter adapter;
    /**
     * Captured when the row was bound, so it is the index of the string the row showed at that
     * bind.
     */
    private final int position;

    public ItemClickListener(ActionDialog.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Static factory used by bindHolder; on each bind it returns a new listener, so recycled rows
     * do not share listeners.
     */
    public static View.OnClickListener create(ActionDialog.ItemAdapter adapter, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, new Integer(position)}, null, changeQuickRedirect, true,
                "65b43c45bdd631351502382852d57e01", 4611686018427387904L,
                new Class[]{ActionDialog.ItemAdapter.class,
                        Integer.TYPE}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{adapter, new Integer(position)}, null, changeQuickRedirect,
                    true, "65b43c45bdd631351502382852d57e01", new Class[]{ActionDialog.ItemAdapter.class, Integer.TYPE},
                    View.OnClickListener.class);
        }
        return new ItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14", 4611686018427387904L,
                new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14", new Class[]{View.class},
                    Void.TYPE);
        } else {
            // handleItemClick is used here because dispatchItemClick is private to the adapter.
            ActionDialog.ItemAdapter.handleItemClick(adapter, position, v);
        }
    }
}
