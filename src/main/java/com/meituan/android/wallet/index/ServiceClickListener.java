/*
 * Click handler that ServiceListAdapter.getView attaches to each service cell that has a link. It
 * captures the adapter, the cell position and the link when the cell is bound. On a click it hands
 * them, with the clicked view, to ServiceListAdapter.dispatchItemClick, which logs the click and
 * opens the link. On every bind, getView either sets a fresh instance or clears the listener, so a
 * recycled cell does not keep an earlier item's position or link.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServiceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ServiceListAdapter adapter;
    private final int position;
    private final String url;

    public ServiceClickListener(ServiceListAdapter serviceListAdapter, int position, String url) {
        this.adapter = serviceListAdapter;
        this.position = position;
        this.url = url;
    }

    /**
     * Factory that getView calls. When PatchProxy reports no redirect, it just wraps the three
     * values in a new listener.
     */
    public static View.OnClickListener createClickListener(ServiceListAdapter serviceListAdapter, int position, String url) {
        if (PatchProxy.isSupport(new Object[]{serviceListAdapter, Integer.valueOf(position), url}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{ServiceListAdapter.class, Integer.TYPE, String.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{serviceListAdapter, Integer.valueOf(position), url}, null, changeQuickRedirect, true, "", new Class[]{ServiceListAdapter.class, Integer.TYPE, String.class}, View.OnClickListener.class);
        }
        return new ServiceClickListener(serviceListAdapter, position, url);
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy.isSupport reports a redirect through changeQuickRedirect, accessDispatch
        // handles the click. Otherwise the captured values go back to the adapter.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            ServiceListAdapter.dispatchItemClick(this.adapter, this.position, this.url, view);
        }
    }
}
