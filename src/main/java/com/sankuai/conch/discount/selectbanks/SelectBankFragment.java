/*
 * Shows a grid of banks the user can tick, and saves the ticked ids on the server or in local
 * preferences before closing the host activity. The bank list comes in as a serialized argument.
 * onViewCreated overlays any locally stored selection for a user without an id, binds the grid and
 * records the starting selection as a comma-joined id string. Taps flip each Bank's selected flag.
 * The action bar's finish button and the back-key dialog both lead to saveSelection, and a
 * logged-in save completes in the DataCallback methods. Each method lets PatchProxy dispatch to a
 * registered replacement, skipping its body.
 */
package com.sankuai.conch.discount.selectbanks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseFragment;
import com.sankuai.conch.discount.bean.Bank;
import com.sankuai.conch.discount.bean.BanksListInfo;
import com.sankuai.conch.discount.bean.UpdateSelectedBankResult;
import com.sankuai.conch.discount.common.util.PrefsUtils;
import com.sankuai.conch.discount.common.util.UserLoginUtils;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.discount.service.SelectBanksService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SelectBankFragment extends ConchDiscountBaseFragment implements View.OnClickListener, DataCallback {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in the class; a method runs its
     * own body only when isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the arguments in onCreate; its bank list is the list handed to the grid adapter,
     * and markSelectedBanks can replace it with a rebuilt list.
     */
    private BanksListInfo banksListInfo;
    /**
     * Assigned in onViewCreated; refreshSelectionText and persistSelection read it, so both need
     * the view to have been created first.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Baseline of comma-joined ids taken after restoring and binding; onBackPressed compares
     * against it to decide whether to ask about saving, and persistSelection records whether the
     * saved ids differ from it. Stays null when there are no banks.
     */
    private String initialSelectedIds;
    private GridView gridView;
    private TextView selectBankTipView;
    private LinearLayout bankListContainer;

    /**
     * Empty apart from the PatchProxy check; instances built here have no bank list unless
     * arguments are set as newInstance does.
     */
    public SelectBankFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b74bed46f4b19de6a742a54418fd6b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b74bed46f4b19de6a742a54418fd6b3d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Puts info in the arguments Bundle under "banksListInfo", the same key onCreate reads back; a
     * null info ends up as the hidden list in refreshBankList.
     */
    public static SelectBankFragment newInstance(BanksListInfo info) {
        SelectBankFragment selectBankFragment;
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "29792a613466c86db9c0b872fc4d5ff4", 4611686018427387904L, new Class[]{BanksListInfo.class}, SelectBankFragment.class)) {
            selectBankFragment = (SelectBankFragment) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "29792a613466c86db9c0b872fc4d5ff4", new Class[]{BanksListInfo.class}, SelectBankFragment.class);
        } else {
            selectBankFragment = new SelectBankFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("banksListInfo", info);
            selectBankFragment.setArguments(bundle);
        }
        return selectBankFragment;
    }

    /**
     * Handler for the dialog's not-save button: closes the screen without storing anything and
     * without setting a result code.
     */
    private void onDialogDismissed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f493c75a89cf403402ebfe79190a9ee1", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f493c75a89cf403402ebfe79190a9ee1", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            finishActivity();
        }
    }

    /**
     * Flips the tapped bank's selected flag in place on the adapter's item, asks the adapter to
     * redraw, then refreshes the count label from the adapter's new ids.
     */
    private void onBankItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "c09f61c35108b9f3eee03ff33294f0a5", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "c09f61c35108b9f3eee03ff33294f0a5", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The cast relies on the grid holding the BankGridAdapter set in bindAdapter.
        BankGridAdapter adapter = (BankGridAdapter) adapterView.getAdapter();
        boolean isSelected = ((Bank) adapter.getItem(position)).isSelected();
        ((Bank) adapter.getItem(position)).setSelected(!isSelected);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Shared by the finish button and the dialog's save button. An empty selection only shows the
     * tip toast and leaves the screen open. A logged-out user's ids are stored locally and the
     * activity finishes with a result at once; a logged-in user's ids go to the server, and the
     * screen waits for the request callbacks.
     */
    private void saveSelection(BankGridAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "a744095b0da2da31d2782803e6c5bd7e", 4611686018427387904L, new Class[]{BankGridAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "a744095b0da2da31d2782803e6c5bd7e", new Class[]{BankGridAdapter.class}, Void.TYPE);
            return;
        }
        String selectionIds = getSelectionIds(adapter);
        if (!TextUtils.isEmpty(selectionIds)) {
            // Not logged in: keep the selection locally; otherwise send it to the server.
            if (!UserLoginUtils.isLoggedIn()) {
                persistSelection(selectionIds);
                finishWithResult();
                return;
            }
            // Request code 0 with this fragment as callback is what onRequestSuccess checks before
            // casting the result to UpdateSelectedBankResult.
            PayErrorHandler.getInstance().createService(SelectBanksService.class, this, 0).updateBanks(selectionIds);
        } else {
            DialogToast.show(getActivity(), Integer.valueOf(R.string.conch_select_bank_tip), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
        }
    }

    /**
     * The dialog argument goes unused; the save runs exactly as from the finish button, including
     * the tip toast for an empty selection.
     */
    private void saveSelectionFromDialog(BankGridAdapter adapter, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{adapter, dialog}, this, changeQuickRedirect, false, "844ad33642eef5c69925f0333a53405c", 4611686018427387904L, new Class[]{BankGridAdapter.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, dialog}, this, changeQuickRedirect, false, "844ad33642eef5c69925f0333a53405c", new Class[]{BankGridAdapter.class, Dialog.class}, Void.TYPE);
            return;
        }
        saveSelection(adapter);
    }

    /**
     * Overlays a comma-separated id list onto the bank list: each bank is marked selected when its
     * id, as a string, appears in the list, and unmarked otherwise. Example: "3,7" over banks 3, 5
     * and 7 selects 3 and 7 and clears 5. A null or empty string leaves the list untouched.
     */
    private void markSelectedBanks(String bankIds) {
        if (PatchProxy.isSupport(new Object[]{bankIds}, this, changeQuickRedirect, false, "cedc023761be9695b95db7211bb02824", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankIds}, this, changeQuickRedirect, false, "cedc023761be9695b95db7211bb02824", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(bankIds)) {
            ArrayList updatedBanks = new ArrayList();
            // Matching is exact string equality per piece, so a piece such as " 7" with a space
            // does not match id 7.
            List selectedIds = Arrays.asList(bankIds.split(","));
            List bankInfos = this.banksListInfo.getBankInfos();
            if (!CollectionUtils.isEmpty((Collection) bankInfos)) {
                Iterator iterator = bankInfos.iterator();
                while (iterator.hasNext()) {
                    Bank bank = (Bank) iterator.next();
                    if (selectedIds.contains(String.valueOf(bank.getId()))) {
                        bank.setSelected(true);
                    } else {
                        bank.setSelected(false);
                    }
                    updatedBanks.add(bank);
                }
            }
            // The rebuilt list replaces the original; a null or empty bank list becomes an empty
            // ArrayList.
            this.banksListInfo.setBankInfos(updatedBanks);
        }
    }

    /**
     * Called from onViewCreated. With banks present the order matters: refreshSelectionText
     * restores and binds first, so the baseline taken next already includes the restored selection
     * and a back press right after opening sees no change.
     */
    private void refreshBankList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54d0462ca6d10b9baa886084e5a91ace", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54d0462ca6d10b9baa886084e5a91ace", new Class[0], Void.TYPE);
        } else if (this.banksListInfo == null || CollectionUtils.isEmpty((Collection) this.banksListInfo.getBankInfos())) {
            // With no banks the list area is hidden and no adapter or baseline is set up.
            this.bankListContainer.setVisibility(View.GONE);
        } else {
            this.bankListContainer.setVisibility(View.VISIBLE);
            refreshSelectionText();
            this.initialSelectedIds = joinSelectedIds(this.banksListInfo.getBankInfos());
        }
    }

    /**
     * Sets the tip text when a selected-bank description exists, then restores the stored
     * selection, binds the adapter and updates the count. The count step must follow
     * restoreSelection because it reads the adapter that restoreSelection binds.
     */
    private void refreshSelectionText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1bd6c5433f2c1d774f6345a52eb649f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1bd6c5433f2c1d774f6345a52eb649f", new Class[0], Void.TYPE);
            return;
        }
        if (!(this.banksListInfo == null || this.banksListInfo.getSelectedBankDesc() == null)) {
            this.selectBankTipView.setText(this.banksListInfo.getSelectedBankDesc().getDesc());
        }
        // A missing key yields null, which markSelectedBanks ignores.
        restoreSelection(this.sharedPreferences.getString("selectedBankList", null));
        updateSelectedCount();
    }

    /**
     * Local ids are applied only when the provider reports an empty user id; otherwise the
     * selected flags that came with banksListInfo stand. The adapter is bound in both cases.
     */
    private void restoreSelection(String bankIds) {
        if (PatchProxy.isSupport(new Object[]{bankIds}, this, changeQuickRedirect, false, "63471cd7ad2ec6d20016026a30116d62", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankIds}, this, changeQuickRedirect, false, "63471cd7ad2ec6d20016026a30116d62", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(PayBaseConfig.getProvider().getUserId())) {
            markSelectedBanks(bankIds);
        }
        bindAdapter();
    }

    /**
     * A null or empty list leaves the grid without an adapter, which onBackPressed and onClick
     * treat as nothing to save; the click listener is attached either way.
     */
    private void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48c7760e0b8680969b8ed6e871de314e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48c7760e0b8680969b8ed6e871de314e", new Class[0], Void.TYPE);
            return;
        }
        List bankInfos = this.banksListInfo.getBankInfos();
        if (!CollectionUtils.isEmpty((Collection) bankInfos)) {
            this.gridView.setAdapter(new BankGridAdapter(bankInfos, getActivity()));
        }
        this.gridView.setOnItemClickListener(this::onBankItemClick);
    }

    /**
     * Shows the update-failed toast for any failed request, without checking requestCode.
     */
    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "d9848e21bf9b2a0c59c4b0b44a689084", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "d9848e21bf9b2a0c59c4b0b44a689084", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        DialogToast.showToast(getActivity(), Integer.valueOf(R.string.conch_select_bank_update_fail_tip));
    }

    /**
     * Used after a successful save. Sets result code -1 on the host activity before finishing,
     * which finishActivity does not, then plays the exit-from-bottom animation. Does nothing once
     * detached from an activity.
     */
    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2d82ef9ae31a7ab32b8f9c7feaba450", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2d82ef9ae31a7ab32b8f9c7feaba450", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().setResult(-1);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.exit_from_bottom);
        }
    }

    /**
     * Closes with the same exit animation but sets no result code; used when nothing is saved.
     */
    private void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be85f2bc353882eb00f036e866fae160", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be85f2bc353882eb00f036e866fae160", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.exit_from_bottom);
        }
    }

    /**
     * True for a null or empty id string from the adapter.
     */
    private boolean isSelectionEmpty(BankGridAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "a7b60f7a9af29cccadf5f7b2a2fa0fb7", 4611686018427387904L, new Class[]{BankGridAdapter.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "a7b60f7a9af29cccadf5f7b2a2fa0fb7", new Class[]{BankGridAdapter.class}, Boolean.TYPE)).booleanValue();
        }
        return TextUtils.isEmpty(adapter.getSelectedIds());
    }

    /**
     * Both saving paths and the success callback read the ids through this passthrough to the
     * adapter.
     */
    private String getSelectionIds(BankGridAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "6c3f16da16aa0af66596f0a228480af4", 4611686018427387904L, new Class[]{BankGridAdapter.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "6c3f16da16aa0af66596f0a228480af4", new Class[]{BankGridAdapter.class}, String.class);
        }
        return adapter.getSelectedIds();
    }

    /**
     * Shows zero while the grid has no adapter. getView() is dereferenced, so callers must run
     * after the view exists; both callers, grid taps and refreshSelectionText, do.
     */
    private void updateSelectedCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfb9484ca52e748016cf2b1aac15769a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfb9484ca52e748016cf2b1aac15769a", new Class[0], Void.TYPE);
            return;
        }
        int count = this.gridView != null && this.gridView.getAdapter() != null
                ? countSelectedIds(((BankGridAdapter) this.gridView.getAdapter()).getSelectedIds()) : 0;
        ((TextView) getView().findViewById(R.id.bank_has_selected_count_textview)).setText(getString(R.string.conch_has_selected_bank_count, String.valueOf(count)));
    }

    /**
     * Hides the progress shown by onRequestStart and finishes the host activity whenever it runs,
     * without setting a result code itself.
     */
    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "8dad7f90a5e68ebe16daf1570b05fe51", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "8dad7f90a5e68ebe16daf1570b05fe51", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        hideProgress();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Paired with hideProgress in onRequestFinal.
     */
    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "6ddfb3b7e091f7a460a108cc4e1f8bd7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "6ddfb3b7e091f7a460a108cc4e1f8bd7", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress();
        }
    }

    /**
     * Returns false when the grid has no adapter or the current ids equal the baseline. Returns
     * true after either showing the tip for an empty selection or opening the save dialog.
     */
    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ab0edec5afc6688bc0e9ed03ef536be", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ab0edec5afc6688bc0e9ed03ef536be", new Class[0], Boolean.TYPE)).booleanValue();
        }
        BankGridAdapter adapter = (BankGridAdapter) this.gridView.getAdapter();
        if (adapter == null) {
            return false;
        }
        if (isSelectionEmpty(adapter)) {
            DialogToast.show(getActivity(), Integer.valueOf(R.string.conch_select_bank_tip), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
            return true;
        }
        String selectedIds = adapter.getSelectedIds();
        // TextUtils.equals compares by content and treats two nulls as equal, so the same ids in
        // the same order count as unchanged, while a different order counts as a change.
        if (TextUtils.equals(this.initialSelectedIds, selectedIds)) {
            return false;
        }
        // The left button discards through onDialogDismissed; the right button saves through
        // saveSelectionFromDialog with the adapter captured here.
        new DialogFactory.DialogBuilder(getActivity()).setMessage(getString(R.string.conch_select_bank_save_or_not)).setLeftButton(getString(R.string.conch_select_bank_not_save), this::onDialogDismissed).setRightButton(getString(R.string.conch_select_bank_save), dialog -> saveSelectionFromDialog(adapter, dialog)).setCancelable(true).build().show();
        return true;
    }

    /**
     * Stores the ids under "selectedBankList", the key refreshSelectionText reads back, plus a
     * "selectedBankChanged" flag that is true when they differ from the baseline. apply() updates
     * the in-memory values at once and writes to disk in the background, so the activity can
     * finish straight after.
     */
    private void persistSelection(String ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "3d54109a2a977ca5e29145a74ba216ff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "3d54109a2a977ca5e29145a74ba216ff", new Class[]{String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("selectedBankChanged", !TextUtils.equals(this.initialSelectedIds, ids));
        editor.putString("selectedBankList", ids);
        editor.apply();
    }

    /**
     * Only request code 0, the bank update started in saveSelection, is handled. A null or
     * unsuccessful result shows the fail toast; success stores the adapter's current ids locally,
     * clears the first-setup flag and finishes with a result.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "d32610fc7f6183962790fddae20d66be", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "d32610fc7f6183962790fddae20d66be", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (requestCode == 0) {
            UpdateSelectedBankResult updateSelectedBankResult = (UpdateSelectedBankResult) result;
            if (updateSelectedBankResult == null || !updateSelectedBankResult.isSuccessful()) {
                DialogToast.showToast(getActivity(), Integer.valueOf(R.string.conch_select_bank_update_fail_tip));
            } else {
                // The adapter is present here because both paths that reach saveSelection check
                // for a null adapter first.
                persistSelection(getSelectionIds((BankGridAdapter) this.gridView.getAdapter()));
                markFirstSetDone();
                finishWithResult();
            }
        }
    }

    /**
     * Counts the pieces between commas: "3,7" gives 2, "3" gives 1, and null or "" gives 0.
     */
    private int countSelectedIds(String ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "4c409170e9413fcec63c4c5d390da8cf", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "4c409170e9413fcec63c4c5d390da8cf", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        if (TextUtils.isEmpty(ids)) {
            return 0;
        }
        return ids.split(",").length;
    }

    /**
     * Writes isFirstSetBank=false only for a logged-in user; it is called only after a server
     * save, which saveSelection starts only when logged in.
     */
    private void markFirstSetDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e8c0ee5255743d13343b675b8a4d728", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e8c0ee5255743d13343b675b8a4d728", new Class[0], Void.TYPE);
        } else if (UserLoginUtils.isLoggedIn()) {
            PrefsUtils.putValue(getActivity(), "isFirstSetBank", Boolean.valueOf(false));
        }
    }

    /**
     * Installs a custom action bar only when banksListInfo has a non-empty title; that bar holds
     * the finish_select button whose clicks reach onClick. Without a title this class sets up no
     * finish button. The casts assume the host is an AppCompatActivity with a support action bar.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9f9d40138f3372cf518450be3b743955", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9f9d40138f3372cf518450be3b743955", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        if (this.banksListInfo != null && !TextUtils.isEmpty(this.banksListInfo.getTitle())) {
            View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.conch_activity_select_bank_actionbar, null);
            ((TextView) actionBarView.findViewById(R.id.select_bank_activity_title)).setText(this.banksListInfo.getTitle());
            actionBarView.findViewById(R.id.finish_select).setOnClickListener(this);
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().show();
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(16);
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionBarView);
        }
    }

    /**
     * Inflates without attaching to the parent; the views are looked up in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "cb9a34a86e38c889faa7c1677332ad33", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "cb9a34a86e38c889faa7c1677332ad33", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return layoutInflater.inflate(R.layout.conch_fragment_banklist, viewGroup, false);
    }

    /**
     * Caches the preferences and all three views before refreshBankList, which uses every one of
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0a11adaf884fd9d4b10cb82fd20d64f6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0a11adaf884fd9d4b10cb82fd20d64f6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.sharedPreferences = PrefsUtils.getPrefs(getActivity());
        this.gridView = (GridView) view.findViewById(R.id.bank_grid_view);
        this.selectBankTipView = (TextView) view.findViewById(R.id.select_bank_tip);
        this.bankListContainer = (LinearLayout) view.findViewById(R.id.bank_list_container);
        refreshBankList();
    }

    /**
     * Only the finish_select view is handled. With no adapter, meaning no banks, it just closes;
     * otherwise it saves, which can leave the screen open for an empty selection or a pending
     * request.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d59f09d47342bcd7a2acf417bbd27eb4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d59f09d47342bcd7a2acf417bbd27eb4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        BankGridAdapter adapter = (BankGridAdapter) this.gridView.getAdapter();
        if (view.getId() == R.id.finish_select) {
            if (adapter == null) {
                finishActivity();
            } else {
                saveSelection(adapter);
            }
        }
    }

    /**
     * Reads the argument stored by newInstance; banksListInfo stays null when the fragment has no
     * arguments.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4f22186ff7accf679e94899ac31e5fe2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4f22186ff7accf679e94899ac31e5fe2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.banksListInfo = (BanksListInfo) getArguments().getSerializable("banksListInfo");
        }
    }

    /**
     * Joins the ids of non-null selected banks with commas in list order and strips the trailing
     * comma. Example: banks 3 (selected), 5 and 7 (selected) build "3,7," and return "3,7". A null
     * or empty list, or one with nothing selected, returns "".
     */
    public String joinSelectedIds(List<Bank> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "478146ef2b98b345001f2f63c9afab97", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "478146ef2b98b345001f2f63c9afab97", new Class[]{List.class}, String.class);
        }
        StringBuilder sb = new StringBuilder("");
        if (CollectionUtils.isEmpty((Collection) list)) {
            return sb.toString();
        }
        for (Bank bank : list) {
            if (bank != null && bank.isSelected()) {
                sb.append(String.valueOf(bank.getId()));
                sb.append(",");
            }
        }
        int length = sb.length();
        // Each appended id is followed by a comma, so any non-empty builder has at least two
        // characters and ends with a comma; this check only skips the empty case.
        if (sb.length() > 1) {
            sb.deleteCharAt(length - 1);
        }
        return sb.toString();
    }
}
