/*
 * Shared base for the address list screens. It inflates a list layout, fills an AddressAdapter
 * from a server list request, and deletes an address through a second request after a confirmation
 * dialog. Both requests are built on first use, bound to this fragment and to callbacks set in the
 * constructor, and then re-executed on each later load or delete. Results from the add/edit
 * address screen come back through onActivityResult, which updates or appends a row according to
 * the request code. Subclasses plug in through createAdapter, onItemClick and onAddressListLoaded,
 * and may set emptyView, which this class keeps in step with the row count.
 */
package com.meituan.passport.addifun.information.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.actionbar.AddressAdapter;
import com.meituan.passport.addifun.information.address.actionbar.EditButtonController;
import com.meituan.passport.addifun.information.address.listener.AddressSelectListener;
import com.meituan.passport.dialogs.SimpleTipsWithContinueButton;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.form.BaseForm;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.PassportToast;

import java.util.List;

public abstract class BaseAddressListFragment extends android.support.v4.app.Fragment {
    /**
     * Static hook for the PatchProxy.isSupport checks that open most methods here. A redirected
     * method hands its call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onViewCreated by createAdapter and null before that. onAddressDeleted and
     * onActivityResult therefore check getAdapter() for null.
     */
    protected AddressAdapter addressAdapter;
    /**
     * The add-address entry, found in onViewCreated; onAddressDeleted shows it again once the list
     * becomes empty.
     */
    protected View addAddressView;
    /**
     * Edit-button controller. Nothing in this class creates it (EditModeAddressListFragment does),
     * so each use here is null-checked.
     */
    public EditButtonController emptyView;
    private ResultCallback<Long> deleteLoader;
    private ResultCallback<List<Address>> listLoader;
    /**
     * Both requests are created on first use and reused for every later load or delete.
     */
    private AddressRequest<BaseForm, List<Address>> listRequest;
    private AddressRequest<MobileRequest<Long>, Long> deleteRequest;
    /**
     * Id targeted by the delete request. It is written just before each execute and read back
     * through getPendingDeleteId.
     */
    private long pendingDeleteId;

    public BaseAddressListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1096047fa7a3917787e2eea088df0909", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1096047fa7a3917787e2eea088df0909", new Class[0], Void.TYPE);
        } else {
            // Method references tie the request callbacks to this instance; they are passed to
            // each request when that request is first built.
            this.deleteLoader = this::onAddressDeleted;
            this.listLoader = this::applyAddressList;
        }
    }

    void onDeleteConfirmed(long id, DialogInterface dialog, int witch) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), dialog, new Integer(witch)}, this, changeQuickRedirect, false, "81ea28c9c800e7ae1660cd26783f6350", 4611686018427387904L, new Class[]{Long.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), dialog, new Integer(witch)}, this, changeQuickRedirect, false, "81ea28c9c800e7ae1660cd26783f6350", new Class[]{Long.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The dialog and button index are not used; the id goes to this class's private
            // deleteAddress.
            deleteAddress(id);
        }
    }

    /**
     * Delete callback: removes the row whose id matches the Long passed back by the delete
     * request.
     */
    void onAddressDeleted(Long addressId) {
        if (PatchProxy.isSupport(new Object[]{addressId}, this, changeQuickRedirect, false, "469133252fd08cf8efec40963b3736ed", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressId}, this, changeQuickRedirect, false, "469133252fd08cf8efec40963b3736ed", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        AddressAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.removeAddress(addressId.longValue());
            // When that leaves zero rows, the edit button is hidden, edit mode is left and the add
            // entry reappears, so the screen does not stay in an empty edit state.
            if (this.emptyView != null && adapter.getCount() == 0) {
                this.emptyView.setButtonVisible(false);
                this.emptyView.exitEditMode();
                this.addAddressView.setVisibility(View.VISIBLE);
            }
        }
        // The success toast shows even when there is no adapter.
        new PassportToast(getActivity(), getString(R.string.passport_address_delete_success), -1).show();
    }

    void applyAddressList(List<Address> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "29a6309cd1d3374ce50ab306ff4a2d16", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "29a6309cd1d3374ce50ab306ff4a2d16", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The rows are replaced first, so the onAddressListLoaded hook already sees the new
        // contents in the adapter.
        getAdapter().setAddresses(list);
        onAddressListLoaded(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9047d7fad9b8ba0b6e7552a9c3c3836f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9047d7fad9b8ba0b6e7552a9c3c3836f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.passport_address_base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "55a35485de7de42cc0caa63e46bcbcd6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "55a35485de7de42cc0caa63e46bcbcd6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.addAddressView = view.findViewById(R.id.add_address);
        ListView listView = (ListView) view.findViewById(R.id.address_listview);
        listView.setFooterDividersEnabled(false);
        // The adapter is created here on every view creation, so a createAdapter override can use
        // the attached activity or context.
        this.addressAdapter = createAdapter();
        listView.setAdapter(this.addressAdapter);
        // The method reference dispatches virtually, so a subclass's onItemClick receives the
        // clicks.
        listView.setOnItemClickListener(this::onItemClick);
        // Loading starts only after the adapter is set, because applyAddressList writes into
        // getAdapter(). It runs again on each view recreation.
        loadAddressList();
    }

    /**
     * Ignores clicks by default. The third argument is the clicked row's position.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int id, long idPath) {
    }

    public Address getAddress(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0d01d8acb6fdb469beb1643ac7bcdd0e", 4611686018427387904L, new Class[]{Integer.TYPE}, Address.class)) {
            return (Address) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0d01d8acb6fdb469beb1643ac7bcdd0e", new Class[]{Integer.TYPE}, Address.class);
        }
        // Looks the address up by list position. It needs the adapter, so onViewCreated must have
        // run first.
        return getAdapter().getAddress(position);
    }

    public void showDeleteConfirm(final long addressId) {
        if (PatchProxy.isSupport(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "04ac255c0a78776c70423f7f48a84182", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "04ac255c0a78776c70423f7f48a84182", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // The continue button captures addressId and goes through onDeleteConfirmed. The
            // dialog is shown under the tag "tips".
            SimpleTipsWithContinueButton.Builder.create().setMessage(getString(R.string.passport_address_confirm_delete)).setContinueText(getString(R.string.passport_address_delete)).setCancelText(getString(R.string.passport_cancel)).setContinueListener((dialog, which) -> onDeleteConfirmed(addressId, dialog, which)).build().show(getFragmentManager(), "tips");
        }
    }

    public void loadAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7caa85cbbffe307c5da1a385860cc4a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7caa85cbbffe307c5da1a385860cc4a0", new Class[0], Void.TYPE);
            return;
        }
        if (this.listRequest == null) {
            // First call only: builds the list request with an empty BaseForm and the listLoader
            // callback. Later calls re-execute the same request.
            this.listRequest = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_ADDRESS_LIST);
            this.listRequest.setFragment(this);
            this.listRequest.setCallback(this.listLoader);
            this.listRequest.setParams(new BaseForm());
        }
        this.listRequest.execute();
    }

    /**
     * Hook called by applyAddressList after the adapter holds the new rows; the base version does
     * nothing.
     */
    public void onAddressListLoaded(List<Address> list) {
    }

    public android.support.v7.app.AppCompatActivity getToolbarActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16ccfcec7c6228c077ca5c10c9fdcb5a", 4611686018427387904L, new Class[0], android.support.v7.app.AppCompatActivity.class)) {
            return (android.support.v7.app.AppCompatActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16ccfcec7c6228c077ca5c10c9fdcb5a", new Class[0], android.support.v7.app.AppCompatActivity.class);
        }
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        return (android.support.v7.app.AppCompatActivity) getActivity();
    }

    public AddressAdapter getAdapter() {
        return this.addressAdapter;
    }

    public android.support.v7.app.ActionBar getSupportActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e256c7a34f9fd5b14cfa91868d2d941", 4611686018427387904L, new Class[0], android.support.v7.app.ActionBar.class)) {
            return (android.support.v7.app.ActionBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e256c7a34f9fd5b14cfa91868d2d941", new Class[0], android.support.v7.app.ActionBar.class);
        }
        // Goes through the host activity, so it can only be used while the fragment is attached.
        return getToolbarActivity().getSupportActionBar();
    }

    Long getPendingDeleteId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad166d47fd715d2e349442e1c2d060f3", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad166d47fd715d2e349442e1c2d060f3", new Class[0], Long.class);
        }
        // Boxed read of pendingDeleteId. It is handed to the delete request's params as a method
        // reference.
        return Long.valueOf(this.pendingDeleteId);
    }

    public AddressAdapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef55f5688f4d5b61ea99577c2b1b54a9", 4611686018427387904L, new Class[0], AddressAdapter.class)) {
            return (AddressAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef55f5688f4d5b61ea99577c2b1b54a9", new Class[0], AddressAdapter.class);
        }
        // The base adapter gets only a context; subclasses may also pass a listener.
        return new AddressAdapter(getContext());
    }

    public void returnSelectedAddress(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "c3459136fca74589edbdf4c56739a4b1", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "c3459136fca74589edbdf4c56739a4b1", new Class[]{Address.class}, Void.TYPE);
        } else if (address != null) {
            android.support.v4.app.FragmentActivity activity = getActivity();
            if (activity instanceof AddressSelectListener) {
                ((AddressSelectListener) activity).onAddressSelected(address);
            }
        }
    }

    public void startEditAddress(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "689b8905fe319b6b8ab2fa6134292709", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "689b8905fe319b6b8ab2fa6134292709", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("com.meituan.android.intent.action.address_edit_meituan_activity");
        // Sends the address to the edit screen as Gson JSON under "address". Request code 0 tells
        // onActivityResult to update an existing row.
        intent.putExtra("address", new Gson().toJson(address));
        startActivityForResult(intent, 0);
    }

    public void startAddAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30fe40063236586a7ac8f951a077fd33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30fe40063236586a7ac8f951a077fd33", new Class[0], Void.TYPE);
        } else {
            // No extra is sent. Request code 1 makes onActivityResult append the returned address
            // as a new row.
            startActivityForResult(new Intent("com.meituan.android.intent.action.address_edit_meituan_activity"), 1);
        }
    }

    /**
     * Private, so a subclass method with the same signature does not override it;
     * onDeleteConfirmed always reaches this one.
     */
    private void deleteAddress(long addressId) {
        if (PatchProxy.isSupport(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "a80d6af6b652163e990eeb07f4c517a3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(addressId)}, this, changeQuickRedirect, false, "a80d6af6b652163e990eeb07f4c517a3", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Set before execute because the params are built with a method reference to
        // getPendingDeleteId, not a copy of the id, and the request is created only once and then
        // reused.
        this.pendingDeleteId = addressId;
        if (this.deleteRequest == null) {
            this.deleteRequest = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_DELETE_ADDESS);
            this.deleteRequest.setFragment(this);
            this.deleteRequest.setCallback(this.deleteLoader);
            this.deleteRequest.setParams(new MobileRequest(AccountInfo.wrap(this::getPendingDeleteId)));
        }
        this.deleteRequest.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "50ce400e2356a58bb8e87107ecc9299f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "50ce400e2356a58bb8e87107ecc9299f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK (-1), a non-null Serializable "address" extra and an existing
        // adapter.
        if (resultCode == -1) {
            Address address = (Address) data.getSerializableExtra("address");
            AddressAdapter adapter = getAdapter();
            if (adapter != null && address != null) {
                // Example: a return from startEditAddress (code 0) replaces the matching row, and
                // one from startAddAddress (code 1) appends a row. Any other code changes no rows
                // but still updates the button and shows the toast.
                if (requestCode == 0) {
                    adapter.updateAddress(address);
                } else if (requestCode == 1) {
                    adapter.addAddress(address);
                }
                if (this.emptyView != null) {
                    // The edit button is shown when there is at least one row and hidden at zero
                    // rows.
                    if (adapter.getCount() > 0) {
                        this.emptyView.setButtonVisible(true);
                    } else {
                        this.emptyView.setButtonVisible(false);
                    }
                }
                new PassportToast(getActivity(), getString(R.string.passport_address_list_update), -1).show();
            }
        }
    }
}
