/*
 * Runs the address list in browse and edit mode. Tapping a row opens the edit screen unless the
 * adapter is editable, and tapping the add entry opens the add screen. The adapter is built with
 * this fragment as its AddressEditListener, and an EditButtonController in the action bar is
 * created with it too. onStateChanged toggles the adapter's editable flag and the add entry's
 * visibility. deleteAddress only asks for confirmation, and the base class sends the request once
 * the user confirms. After each non-empty list load, the edit button's visibility is recomputed
 * from the adapter.
 */
package com.meituan.passport.addifun.information.address;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.passport.addifun.information.address.actionbar.AddressAdapter;
import com.meituan.passport.addifun.information.address.actionbar.EditButtonController;
import com.meituan.passport.addifun.information.address.listener.AddressEditListener;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.util.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EditModeAddressListFragment extends BaseAddressListFragment implements View.OnClickListener, AddressEditListener {
    /**
     * This field is separate from the base class's changeQuickRedirect. Overrides here check this one,
     * while inherited methods check the base field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up beyond the base constructor, which binds the request callbacks.
     */
    public EditModeAddressListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "534d637e12b19a9353e853b55ea7d476", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "534d637e12b19a9353e853b55ea7d476", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long idPath) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(idPath)}, this, changeQuickRedirect, false, "9df29fc1c8fbb37a43246d76c8b94c2e", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(idPath)}, this, changeQuickRedirect, false, "9df29fc1c8fbb37a43246d76c8b94c2e", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        AddressAdapter adapter = getAdapter();
        // Taps are ignored while the adapter is missing or editable. Otherwise the row at that
        // position opens in the edit screen with request code 0.
        if (adapter == null || adapter.isEditable()) {
            return;
        }
        startEditAddress(getAddress(position));
    }

    @Override
    public void onAddressListLoaded(List<Address> addresses) {
        if (PatchProxy.isSupport(new Object[]{addresses}, this, changeQuickRedirect, false, "9f3e50a2ceec5c8962a75d07d713cf3d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addresses}, this, changeQuickRedirect, false, "9f3e50a2ceec5c8962a75d07d713cf3d", new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.onAddressListLoaded(addresses);
        // An empty load, as judged by PassportUtils.isEmpty, leaves the edit button as it was;
        // only a non-empty load refreshes it.
        if (!PassportUtils.isEmpty(addresses)) {
            updateEditButton();
        }
    }

    /**
     * Does nothing without an emptyView.
     */
    private void updateEditButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0846a49f00ba1f239c901247adb13c3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0846a49f00ba1f239c901247adb13c3a", new Class[0], Void.TYPE);
        } else if (this.emptyView != null) {
            AddressAdapter adapter = getAdapter();
            if (adapter != null) {
                // The button is hidden only when the adapter holds no addresses and is not
                // editable, or when there is no adapter. Example: three addresses show it, and
                // zero addresses while editing also show it.
                if (PassportUtils.isEmpty(adapter.getAddresses()) && !adapter.isEditable()) {
                    this.emptyView.setButtonVisible(false);
                } else {
                    this.emptyView.setButtonVisible(true);
                }
            } else {
                this.emptyView.setButtonVisible(false);
            }
        }
    }

    @Override
    public void onStateChanged(boolean editable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "239c4d0bca75b0ce041e1d6335a2f14a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "239c4d0bca75b0ce041e1d6335a2f14a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AddressAdapter adapter = getAdapter();
        if (adapter != null) {
            // The editable flag also makes onItemClick ignore taps. Nothing changes when the
            // adapter is null.
            adapter.setEditable(editable);
            if (editable) {
                // The add entry is hidden while editing and restored afterwards.
                this.addAddressView.setVisibility(View.GONE);
            } else {
                this.addAddressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteAddress(long addressId) {
        if (PatchProxy.isSupport(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "b0d559a93c916e7d4088d41e043b55a6", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "b0d559a93c916e7d4088d41e043b55a6", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (addressId >= 0) {
            showDeleteConfirm(addressId);
        }
    }

    @Override
    public AddressAdapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "807ad329eeec3bcd7d0c268d589e5af6", 4611686018427387904L, new Class[0], AddressAdapter.class)) {
            return (AddressAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "807ad329eeec3bcd7d0c268d589e5af6", new Class[0], AddressAdapter.class);
        }
        // Unlike the base adapter, this one receives the fragment as its listener, and it is built
        // from getActivity rather than getContext.
        return new AddressAdapter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "29bab50ab79abe1a4049a8be978e5db2", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "29bab50ab79abe1a4049a8be978e5db2", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // super runs first because it sets addAddressView and the adapter and starts the load;
        // both are needed by the next two lines.
        super.onViewCreated(view, savedInstanceState);
        this.addAddressView.setOnClickListener(this);
        // The controller gets the host's action bar through getSupportActionBar and this fragment
        // as its listener.
        this.emptyView = new EditButtonController(getContext(), getSupportActionBar(), this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf1e9a4bbff5e5b5d55ff64cdbe37a99", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf1e9a4bbff5e5b5d55ff64cdbe37a99", new Class[]{View.class}, Void.TYPE);
        } else {
            // Only addAddressView registers this listener here, so any click opens the add screen
            // with request code 1.
            startAddAddress();
        }
    }
}
