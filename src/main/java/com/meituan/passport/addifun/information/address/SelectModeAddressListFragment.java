/*
 * Shows saved addresses in a list where tapping a row marks it selected and passes it to
 * returnSelectedAddress, with a preset address id handed to the adapter as its initial id. The id
 * travels from newInstance through the fragment arguments into addressId in onCreate, and
 * createAdapter reads it, so the adapter only sees the id if it is created after onCreate. An
 * action-bar button opens the address list screen, the add-address view starts adding an address,
 * and a result for request code 2 reloads the list. Most methods first ask PatchProxy whether a
 * patched version should run instead.
 */
package com.meituan.passport.addifun.information.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.actionbar.AddressAdapter;
import com.meituan.passport.pojo.Address;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SelectModeAddressListFragment extends BaseAddressListFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preset address id read from the "id" argument in onCreate; it stays 0 when the fragment has
     * no arguments, and it is handed to the adapter in createAdapter.
     */
    private long addressId;

    public SelectModeAddressListFragment() {
        // The constructor does nothing beyond the patch check; newInstance is the path that also
        // supplies the id argument.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "656698fe84e9460887785fe795214c2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "656698fe84e9460887785fe795214c2b", new Class[0], Void.TYPE);
        }
    }

    private void startAddressList(View view) {
        // The check is inverted compared with the other methods: with no patch, the address list
        // screen is started by its intent action under request code 2, the same code
        // onActivityResult tests to trigger a reload.
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fd67923a8d36b191f9ed638410afd37e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            startActivityForResult(new Intent("com.meituan.android.intent.action.address_list_meituan_activity"), 2);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fd67923a8d36b191f9ed638410afd37e", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Static route into the private startAddressList for callers outside this class; it has no
     * patch check of its own, because startAddressList performs one.
     */
    public static void openAddressList(SelectModeAddressListFragment selectModeAddressListFragment, View view) {
        selectModeAddressListFragment.startAddressList(view);
    }

    /**
     * Builds the fragment with the id stored under the "id" key, which is the key onCreate reads
     * back; for example, newInstance(42) leaves addressId at 42 once onCreate has run.
     */
    public static SelectModeAddressListFragment newInstance(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, null, changeQuickRedirect, true, "25a19c81952b8324dc1b845adea0560b", 4611686018427387904L, new Class[]{Long.TYPE}, SelectModeAddressListFragment.class)) {
            return (SelectModeAddressListFragment) PatchProxy.accessDispatch(new Object[]{new Long(id)}, null, changeQuickRedirect, true, "25a19c81952b8324dc1b845adea0560b", new Class[]{Long.TYPE}, SelectModeAddressListFragment.class);
        }
        SelectModeAddressListFragment selectModeAddressListFragment = new SelectModeAddressListFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        selectModeAddressListFragment.setArguments(args);
        return selectModeAddressListFragment;
    }

    public void addActionButton(int resId, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, "ca207f91d2d83f5223fcb6d76471c843", 4611686018427387904L, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, "ca207f91d2d83f5223fcb6d76471c843", new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // getActivity is null while the fragment is not attached; in that case no button is added,
        // rather than failing on the inflater.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Inflated with no parent, because the view is handed to the action bar as its custom view
        // below.
        View view = activity.getLayoutInflater().inflate(R.layout.passport_actionbar_button, null);
        Button btn = (Button) view.findViewById(R.id.text);
        btn.setText(resId);
        btn.setOnClickListener(listener);
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar shows a custom view only when display-show-custom is on, so it is enabled
        // before the view is set; each call replaces any custom view set earlier.
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setCustomView(view, new ActionBar.LayoutParams(5));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "ade2ea1a5acc902ba77f62bb37853039", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "ade2ea1a5acc902ba77f62bb37853039", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Without an adapter the tap is ignored; otherwise the tapped position becomes the
        // selection first, so the selection read back through getSelectedAddress is set before
        // returnSelectedAddress is called.
        AddressAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            returnSelectedAddress(adapter.getSelectedAddress());
        }
    }

    @Override
    public void onAddressListLoaded(List<Address> addressList) {
        if (PatchProxy.isSupport(new Object[]{addressList}, this, changeQuickRedirect, false, "653b4d937b4ddbc07013e60dbde976c9", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressList}, this, changeQuickRedirect, false, "653b4d937b4ddbc07013e60dbde976c9", new Class[]{List.class}, Void.TYPE);
        } else {
            // Without a patch this behaves exactly like the base class's handling of the loaded
            // list.
            super.onAddressListLoaded(addressList);
        }
    }

    @Override
    public AddressAdapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "696675fa198f1f65d8837cb1490bb800", 4611686018427387904L, new Class[0], AddressAdapter.class)) {
            return (AddressAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "696675fa198f1f65d8837cb1490bb800", new Class[0], AddressAdapter.class);
        }
        // The base adapter is kept and only given addressId as its initial id; that id is 0 if
        // onCreate found no arguments or has not yet run.
        AddressAdapter adapter = super.createAdapter();
        adapter.setInitialId(this.addressId);
        return adapter;
    }

    public Address getSelectedAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ff1bb8f85806d564eda3152acbfc945", 4611686018427387904L, new Class[0], Address.class)) {
            return (Address) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ff1bb8f85806d564eda3152acbfc945", new Class[0], Address.class);
        }
        AddressAdapter adapter = getAdapter();
        // Returns null when no adapter has been created yet; otherwise it returns whatever the
        // adapter reports as selected.
        if (adapter == null) {
            return null;
        }
        return adapter.getSelectedAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f81603140a52f798d53d6c6ba924c6b7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f81603140a52f798d53d6c6ba924c6b7", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The base class sees every result first; the reload below runs for request code 2
        // whatever the result code, so backing out of the list screen also reloads.
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after returning from the address list screen
        if (requestCode == 2) {
            loadAddressList();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fbb03a04dcb3cf46ec6cf63a7f265e36", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fbb03a04dcb3cf46ec6cf63a7f265e36", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.add_address) {
            startAddAddress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f9406f654b60326a7eb93bb7a5584d8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f9406f654b60326a7eb93bb7a5584d8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, so a fragment created with arguments but no
        // "id" entry also ends up with addressId at 0.
        if (getArguments() != null) {
            this.addressId = getArguments().getLong("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9b27debd745bc138e7d9b4802277558a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9b27debd745bc138e7d9b4802277558a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // addAddressView comes from the base class and is dereferenced straight after
        // super.onViewCreated, so it must already be set up by then.
        this.addAddressView.setOnClickListener(this);
        // The button's listener is a method reference to startAddressList, so tapping it goes
        // through the same patch check and request code 2 as openAddressList.
        addActionButton(R.string.passport_address_manager, this::startAddressList);
    }
}
