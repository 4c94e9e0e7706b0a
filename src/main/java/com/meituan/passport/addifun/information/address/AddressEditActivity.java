/*
 * An Android screen for adding, editing or copying an address made of a name, phone, region,
 * street address, zip code and a default flag. onCreate binds the views and builds an AddressForm
 * from providers tied to the inputs and to this activity. It then creates the request with this
 * activity as its result callback, loads any address passed as JSON in the "address" extra, fills
 * the form and snapshots it. The region picker sets selectedAddress, which supplies the province,
 * city and district ids, while editedAddress supplies the address id. Saving validates first and
 * only then executes the request; onResult hands the saved address back with RESULT_OK, and back
 * or up navigation asks before discarding edits.
 */
package com.meituan.passport.addifun.information.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.SplashActivity;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.addifun.R;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.dialogs.SimpleTipsWithContinueButton;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.form.AddressForm;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.PassportToast;

import java.util.regex.Pattern;

public class AddressEditActivity extends SplashActivity implements ResultCallback<Address> {
    /**
     * Checked by PatchProxy.isSupport at the top of each method; when that returns true the call
     * goes to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PassportEditText nameInput;
    private PassportEditText phoneInput;
    private Button districtButton;
    private PassportEditText addressInput;
    private PassportEditText zipCodeInput;
    private CheckBox defaultCheckBox;
    private TextView defaultText;
    /**
     * Trimmed field values recorded by snapshotForm right after fillForm; isFormChanged compares
     * the live fields against these.
     */
    private String originalName;
    private String originalPhone;
    private String originalDistrict;
    private String originalAddress;
    private String originalZipCode;
    private boolean originalDefault;
    /**
     * Built once in buildParams and handed to addressRequest in initRequest, so it must exist
     * before initRequest runs.
     */
    private AddressForm addressParams;
    /**
     * Non-null only while a picker is open; onPause dismisses it and clears it.
     */
    private AddressPickerPopup regionPopup;
    private RegionDataSource regionDialogHelper;
    /**
     * Display height in pixels, read in onCreate and used as the popup's offset in
     * showRegionPicker.
     */
    private int screenHeight;
    /**
     * Address parsed from the "address" extra, or null when adding a new one; it drives the title,
     * fillForm, getAddressId and the default-changed flag in onResult.
     */
    private Address editedAddress;
    /**
     * Current region choice; province, city and district ids come from here. It starts as the same
     * object as editedAddress, and setSelectedRegion replaces it.
     */
    private Address selectedAddress;
    private AddressRequest<AddressForm, Address> addressRequest;
    /**
     * From the "copy" extra; when true and an address was passed, onCreate sets that address's id
     * to -1 before the form is filled.
     */
    private boolean copyMode;

    public AddressEditActivity() {
        // The constructor takes the same PatchProxy dispatch check as the methods; when no
        // redirect applies it does nothing else.
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "2d9bae2a3968fd8cd028c0b67d84ec75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "2d9bae2a3968fd8cd028c0b67d84ec75", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridge to the private getCityId, so a class that only holds this activity can read
     * it; getProvinceOf, getDistrictOf, getAddressIdOf and the dispatch methods bridge other
     * private members the same way.
     */
    public static Long getCityOf(final AddressEditActivity addressEditActivity) {
        return addressEditActivity.getCityId();
    }

    private void onTipsDialogClick(final DialogInterface dialogInterface, final int n) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(n)}, this, AddressEditActivity.changeQuickRedirect, false, "f5021da4d4e7b50beabaf1067b7b79d8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(n)}, this, AddressEditActivity.changeQuickRedirect, false, "f5021da4d4e7b50beabaf1067b7b79d8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Guard so a second confirm on the discard dialog does not call finish again on an
        // activity already finishing.
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    private void onDistrictClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, AddressEditActivity.changeQuickRedirect, false, "6f260b8df17086fb6fe0f6b19b1d2ea4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, AddressEditActivity.changeQuickRedirect, false, "6f260b8df17086fb6fe0f6b19b1d2ea4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // All four text inputs lose focus and the soft keyboard is hidden through the district
        // button's window token, so the picker does not open under the keyboard.
        this.nameInput.clearFocus();
        this.phoneInput.clearFocus();
        this.addressInput.clearFocus();
        this.zipCodeInput.clearFocus();
        ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.districtButton.getWindowToken(), 0);
        // The picker opens on the current selection, which is the loaded address on first use and
        // the last choice after that.
        this.showRegionPicker(this.selectedAddress);
    }

    public static void dispatchTipsDialogClick(final AddressEditActivity addressEditActivity, final DialogInterface dialogInterface, final int n) {
        addressEditActivity.onTipsDialogClick(dialogInterface, n);
    }

    public static void dispatchDistrictClick(final AddressEditActivity addressEditActivity, final View view) {
        addressEditActivity.onDistrictClick(view);
    }

    public static void dispatchShowAddress(final AddressEditActivity addressEditActivity, final Address selectedAddress) {
        addressEditActivity.setSelectedRegion(selectedAddress);
    }

    /**
     * Matches the whole string against [0-9]*; "12345" gives true and "12a" gives false. An empty
     * string also gives true, but validateForm rejects empty addresses before it gets here.
     */
    private boolean isDigitsOnly(final String input) {
        return PatchProxy.isSupport(new Object[]{input}, this, AddressEditActivity.changeQuickRedirect, false, "0789b4e94f10f3af8a9d631c6c8fed72", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[]{input}, this, AddressEditActivity.changeQuickRedirect, false, "0789b4e94f10f3af8a9d631c6c8fed72", new Class[]{String.class}, Boolean.TYPE)) : Pattern.compile("[0-9]*").matcher(input).matches();
    }

    public static Long getProvinceOf(final AddressEditActivity addressEditActivity) {
        return addressEditActivity.getProvinceId();
    }

    private String formatRegion(final Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, AddressEditActivity.changeQuickRedirect, false, "6cfdcc83f1567dbf297b21b0c0db8f17", 4611686018427387904L, new Class[]{Address.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{address}, this, AddressEditActivity.changeQuickRedirect, false, "6cfdcc83f1567dbf297b21b0c0db8f17", new Class[]{Address.class}, String.class);
        }
        // Stays empty for a null address, so the region button text is blank, and validateForm
        // then reports the region as missing.
        final StringBuilder sb = new StringBuilder();
        if (address != null) {
            // Names are joined by single spaces in province, city, district order; names "P", "C"
            // and "D" give "P C D".
            sb.append(address.getProvinceName()).append(" ").append(address.getCityName()).append(" ").append(address.getDistrictName());
        }
        return sb.toString();
    }

    private void onSaveClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, AddressEditActivity.changeQuickRedirect, false, "103e1ced264ba96077f4732e83965c7e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, AddressEditActivity.changeQuickRedirect, false, "103e1ced264ba96077f4732e83965c7e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The request only runs when every field passes; on failure validateForm has already shown
        // a toast and, for text fields, focused the bad input.
        if (this.validateForm()) {
            this.addressRequest.execute();
        }
    }

    public static void dispatchSaveClick(final AddressEditActivity addressEditActivity, final View view) {
        addressEditActivity.onSaveClick(view);
    }

    public static Long getDistrictOf(final AddressEditActivity addressEditActivity) {
        return addressEditActivity.getDistrictId();
    }

    private void showRegionPicker(final Address initAddress) {
        if (PatchProxy.isSupport(new Object[]{initAddress}, this, AddressEditActivity.changeQuickRedirect, false, "5639a222e292397e9f45be598b30e1f7", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{initAddress}, this, AddressEditActivity.changeQuickRedirect, false, "5639a222e292397e9f45be598b30e1f7", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // A new popup is built on each open, using the shared RegionDataSource from initViews.
        this.regionPopup = new AddressPickerPopup(this, this.regionDialogHelper);
        // The popup's offset is set to the full screen height before it is shown.
        this.regionPopup.offset = this.screenHeight;
        this.regionPopup.setCyclic(false);
        // Shown anchored to the district button with gravity 80, Gravity.BOTTOM, lifted by the
        // navigation bar height so it clears that bar, starting on initAddress.
        this.regionPopup.showPicker(this.districtButton, 80, 0, PassportUtils.getNavigationBarHeight(this), initAddress);
        // The listener is created from this activity and attached after the popup is shown.
        this.regionPopup.setListener(AddressEditResultCallback.create(this));
    }

    public static Long getAddressIdOf(final AddressEditActivity addressEditActivity) {
        return addressEditActivity.getAddressId();
    }

    private void showToast(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, AddressEditActivity.changeQuickRedirect, false, "2f8ac8a05251887f8cc86c8d7b2751f1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, AddressEditActivity.changeQuickRedirect, false, "2f8ac8a05251887f8cc86c8d7b2751f1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        new PassportToast(this, this.getString(n), -1).show();
    }

    private void setSelectedRegion(final Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, AddressEditActivity.changeQuickRedirect, false, "9758b7f9f063105a284b4435c1f232cb", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, AddressEditActivity.changeQuickRedirect, false, "9758b7f9f063105a284b4435c1f232cb", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // A null pick is ignored, leaving both the button text and selectedAddress as they were.
        // The text and the ids therefore change together.
        if (address != null) {
            this.districtButton.setText(this.formatRegion(address));
            this.selectedAddress = address;
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "4a526dbee1f8b1f187d3ae943047dae1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "4a526dbee1f8b1f187d3ae943047dae1", new Class[0], Void.TYPE);
            return;
        }
        this.nameInput = (PassportEditText) findViewById(R.id.edit_address_name);
        this.phoneInput = (PassportEditText) findViewById(R.id.edit_address_phone);
        this.districtButton = (Button) findViewById(R.id.edit_address_district);
        this.addressInput = (PassportEditText) findViewById(R.id.edit_address_address);
        this.zipCodeInput = (PassportEditText) findViewById(R.id.edit_address_zipcode);
        this.defaultCheckBox = (CheckBox) findViewById(R.id.checked_default);
        this.defaultText = (TextView) findViewById(R.id.checked_text);
        ((PassportClearTextView)this.findViewById(R.id.edit_address_address_clear)).setControlerView(this.addressInput);
        ((PassportClearTextView)this.findViewById(R.id.edit_address_name_clear)).setControlerView(this.nameInput);
        ((PassportClearTextView)this.findViewById(R.id.edit_address_phone_clear)).setControlerView(this.phoneInput);
        ((PassportClearTextView)this.findViewById(R.id.edit_address_zipcode_clear)).setControlerView(this.zipCodeInput);
        // Region data comes from RegionDataSource.getInstance rather than a new object per screen.
        this.regionDialogHelper = RegionDataSource.getInstance(this);
        // Save is an action bar button rather than a layout view; its click listener is built from
        // this activity.
        this.addActionBarButton(this.getString(R.string.passport_address_save), AddressEditAltClickListener.create(this));
        this.districtButton.setOnClickListener(AddressEditClickListener.create(this));
    }

    private void buildParams() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "e0b4a6bb270a8a87972c359dceae6989", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "e0b4a6bb270a8a87972c359dceae6989", new Class[0], Void.TYPE);
            return;
        }
        // buildParams runs in onCreate before fillForm, and each field is given a provider, the
        // input's getParamAction or a provider built from this activity, not text read at this
        // moment.
        this.addressParams = new AddressForm();
        this.addressParams.name = AccountInfo.wrap(this.nameInput.getParamAction());
        this.addressParams.phone = AccountInfo.wrap(this.phoneInput.getParamAction());
        this.addressParams.zipCode = AccountInfo.wrap(this.zipCodeInput.getParamAction());
        this.addressParams.address = AccountInfo.wrap(this.addressInput.getParamAction());
        // The default flag is given a provider built from the checkbox itself.
        this.addressParams.defaultAddress = AccountInfo.wrap(CheckBoxParamProvider.create(this.defaultCheckBox));
        // The region and address-id providers are built from this activity, whose getCityOf,
        // getProvinceOf, getDistrictOf and getAddressIdOf reach selectedAddress and editedAddress.
        this.addressParams.cityId = AccountInfo.wrap(AddressEditCityParamProvider.create(this));
        this.addressParams.provinceId = AccountInfo.wrap(AddressEditProvinceParamProvider.create(this));
        this.addressParams.districtId = AccountInfo.wrap(AddressEditDistrictParamProvider.create(this));
        this.addressParams.addressId = AccountInfo.wrap(AddressEditAddressIdParamProvider.create(this));
    }

    private void initRequest() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "26e576adfd53f84e5fcf023606646bc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "26e576adfd53f84e5fcf023606646bc9", new Class[0], Void.TYPE);
            return;
        }
        // The same TYPE_ADD_ADDRESS request is created for new, edited and copied addresses; only
        // the form's contents differ, such as the addressId from getAddressId.
        this.addressRequest = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_ADD_ADDRESS);
        this.addressRequest.setParams(this.addressParams);
        this.addressRequest.setActivity(this);
        // Registers this activity as the ResultCallback, so a result comes back through onResult.
        this.addressRequest.setCallback((ResultCallback) this);
    }

    private Long getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "c84c275b644dbfc05d807ec87f828e0f", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "c84c275b644dbfc05d807ec87f828e0f", new Class[0], Long.class);
        }
        // Null until a region is known from the loaded address or a picker choice; getProvinceId
        // and getDistrictId follow the same rule.
        return (this.selectedAddress != null) ? Long.valueOf(this.selectedAddress.getCity()) : null;
    }

    private Long getProvinceId() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "ef892325c16d00600ee45e9cc0c76f00", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "ef892325c16d00600ee45e9cc0c76f00", new Class[0], Long.class);
        }
        return (this.selectedAddress != null) ? Long.valueOf(this.selectedAddress.getProvince()) : null;
    }

    private Long getDistrictId() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "20bb25b3254b24ca2df8cb1ec5d51f79", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "20bb25b3254b24ca2df8cb1ec5d51f79", new Class[0], Long.class);
        }
        return (this.selectedAddress != null) ? Long.valueOf(this.selectedAddress.getDistrict()) : null;
    }

    private void fillForm() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "bb98ecb5d8fdc6ed9fc99085b5f65042", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "bb98ecb5d8fdc6ed9fc99085b5f65042", new Class[0], Void.TYPE);
            return;
        }
        // With no loaded address every field keeps its layout default and the checkbox stays
        // enabled.
        if (this.editedAddress != null) {
            this.nameInput.setText(this.editedAddress.getName());
            this.phoneInput.setText(this.editedAddress.getPhoneNumber());
            this.districtButton.setText(this.formatRegion(this.editedAddress));
            this.addressInput.setText(this.editedAddress.getAddress());
            // The stored zip code goes through PassportUtils.toFixedLength with 6, the length
            // validateForm requires.
            this.zipCodeInput.setText(PassportUtils.toFixedLength(this.editedAddress.getZipCode(), 6));
            this.defaultCheckBox.setChecked(this.editedAddress.isDefault());
            // An address that is already default cannot be unchecked here: the box is disabled and
            // the label text changes.
            if (this.editedAddress.isDefault()) {
                this.defaultCheckBox.setEnabled(false);
                this.defaultText.setText(R.string.passport_has_been_set_default_address);
            }
        }
    }

    private void snapshotForm() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "c5d95a6bf9236a2057c64f1fbae93f55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "c5d95a6bf9236a2057c64f1fbae93f55", new Class[0], Void.TYPE);
            return;
        }
        // This must run after fillForm so the loaded values count as unchanged; run earlier, going
        // back from any loaded address would always bring up the discard dialog.
        this.originalName = this.nameInput.getParam().trim();
        this.originalPhone = this.phoneInput.getParam().trim();
        this.originalDistrict = this.districtButton.getText().toString().trim();
        this.originalAddress = this.addressInput.getParam().trim();
        this.originalZipCode = this.zipCodeInput.getParam().trim();
        this.originalDefault = this.defaultCheckBox.isChecked();
    }

    private boolean isFormChanged() {
        // True if any trimmed text field or the region text differs from its snapshot, or the
        // checkbox state differs. Changing " Li " to "Li" counts as no change because of the trim.
        return PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "a872520329573567025b186513c94af7", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "a872520329573567025b186513c94af7", new Class[0], Boolean.TYPE)) : (!TextUtils.equals(this.nameInput.getParam().trim(), this.originalName) || !TextUtils.equals(this.phoneInput.getParam().trim(), this.originalPhone) || !TextUtils.equals(this.districtButton.getText().toString().trim(), this.originalDistrict) || !TextUtils.equals(this.addressInput.getParam().trim(), this.originalAddress) || !TextUtils.equals(this.zipCodeInput.getParam().trim(), this.originalZipCode) || this.defaultCheckBox.isChecked() != this.originalDefault);
    }

    private boolean validateForm() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "8b772fc69c3c4fbc6679f02ed5ec7dbf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "8b772fc69c3c4fbc6679f02ed5ec7dbf", new Class[0], Boolean.TYPE);
        }
        // Checks run in screen order and stop at the first failure, so only one toast appears per
        // save attempt.
        final String name = this.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            this.showToast(R.string.passport_address_name_empty);
            this.nameInput.requestFocus();
            return false;
        }
        // The trimmed name must be 2 to 15 characters long; "Li" passes and "A" fails.
        if (name.length() < 2 || name.length() > 15) {
            this.showToast(R.string.passport_address_name_length_invalid);
            this.nameInput.requestFocus();
            return false;
        }
        final String phone = this.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            this.showToast(R.string.passport_address_phone_number_empty);
            this.phoneInput.requestFocus();
            return false;
        }
        // Format checking for the phone is left to PassportUtils.isValidMobile.
        if (!PassportUtils.isValidMobile(phone)) {
            this.showToast(R.string.passport_address_phone_number_error);
            this.phoneInput.requestFocus();
            return false;
        }
        // The region has no text input to focus, so only the toast is shown when the button text
        // is blank.
        if (TextUtils.isEmpty(this.districtButton.getText().toString().trim())) {
            this.showToast(R.string.passport_address_edit_region);
            return false;
        }
        final String address = this.addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            this.showToast(R.string.passport_address_empty);
            this.addressInput.requestFocus();
            return false;
        }
        // The trimmed address must be 5 to 60 characters long. "12345" passes this length check
        // but is then rejected by the digits-only check below.
        if (address.length() < 5 || address.length() > 60) {
            this.showToast(R.string.passport_address_length_invalid);
            this.addressInput.requestFocus();
            return false;
        }
        if (this.isDigitsOnly(address)) {
            this.showToast(R.string.passport_address_not_numerci);
            this.addressInput.requestFocus();
            return false;
        }
        // The zip code is only checked for being present and for having exactly 6 characters after
        // trimming.
        final String zipCode = this.zipCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(zipCode)) {
            this.showToast(R.string.passport_zipcode_empty);
            this.zipCodeInput.requestFocus();
            return false;
        }
        if (zipCode.length() != 6) {
            this.showToast(R.string.passport_zipcode_length_invalid);
            this.zipCodeInput.requestFocus();
            return false;
        }
        return true;
    }

    private void showDiscardDialog() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "533268093b1457d053132e6aac0de8c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "533268093b1457d053132e6aac0de8c3", new Class[0], Void.TYPE);
            return;
        }
        // A confirm dialog whose continue listener is built from this activity. Closing it any
        // other way leaves the screen open with the edits in place.
        SimpleTipsWithContinueButton.Builder.create().setContinueListener(AddressEditDialogListener.create(this)).setContinueText(this.getString(R.string.passport_confirm)).setMessage(this.getString(R.string.passport_address_edit_dialog_tip)).build().show(getSupportFragmentManager(), "tips");
    }

    private Long getAddressId() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "fdb105d988e87d59494f9f0b5479361a", 4611686018427387904L, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "fdb105d988e87d59494f9f0b5479361a", new Class[0], Long.class);
        }
        // Null when adding. In copy mode onCreate has set the id to -1, so this returns -1 there.
        return (this.editedAddress == null) ? null : Long.valueOf(this.editedAddress.getId());
    }

    @Override
    public void onResult(final Address editedAddress) {
        if (PatchProxy.isSupport(new Object[]{editedAddress}, this, AddressEditActivity.changeQuickRedirect, false, "3dc043e63bf378e424d3ba4bdc3a5f8f", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editedAddress}, this, AddressEditActivity.changeQuickRedirect, false, "3dc043e63bf378e424d3ba4bdc3a5f8f", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // A result arriving after the screen began finishing is dropped, so neither setResult nor
        // finish runs a second time.
        if (this.isFinishing()) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("address", editedAddress);
        // The default-changed flag is true only when an existing address was loaded and its
        // default flag differs from the saved one. Loaded false and saved true gives true; a new
        // address always gives false.
        if (this.editedAddress == null || this.editedAddress.isDefault() == editedAddress.isDefault()) {
            editedAddress.setDefaultChanged(false);
        }
        else {
            editedAddress.setDefaultChanged(true);
        }
        // -1 is Activity.RESULT_OK, and the saved address travels in the "address" extra.
        this.setResult(-1, intent);
        this.finish();
    }

    public void addActionBarButton(final CharSequence text, final View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{text, onClickListener}, this, AddressEditActivity.changeQuickRedirect, false, "1404655571d295ba5ba93c3d0bfa6fcd", 4611686018427387904L, new Class[]{CharSequence.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, onClickListener}, this, AddressEditActivity.changeQuickRedirect, false, "1404655571d295ba5ba93c3d0bfa6fcd", new Class[]{CharSequence.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // The view is inflated with no parent and then handed to the action bar as its custom
        // view.
        final View inflate = this.getLayoutInflater().inflate(R.layout.passport_actionbar_button, null);
        final Button button = (Button)inflate.findViewById(R.id.text);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        final ActionBar actionBar = this.getSupportActionBar();
        // With no action bar the inflated button is never attached, so no save button appears.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            // LayoutParams(5) puts the custom view at gravity 5, Gravity.RIGHT.
            actionBar.setCustomView(inflate, new ActionBar.LayoutParams(5));
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "1cc29ac5a7a58e3eef03d3f319eae7df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "1cc29ac5a7a58e3eef03d3f319eae7df", new Class[0], Void.TYPE);
            return;
        }
        // Ignores back presses once finish has started, for example while a result is being
        // handled.
        if (this.isFinishing()) {
            return;
        }
        // Unchanged forms close at once; changed ones wait for the discard dialog.
        if (this.isFormChanged()) {
            this.showDiscardDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, AddressEditActivity.changeQuickRedirect, false, "d8aec01d2b579f7373845d9d380741fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, AddressEditActivity.changeQuickRedirect, false, "d8aec01d2b579f7373845d9d380741fc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters below: views must exist before buildParams reads them, and addressParams
        // must exist before initRequest sets it on the request.
        super.onCreate(bundle);
        this.setContentView(R.layout.passport_activity_edit_address);
        this.initViews();
        this.buildParams();
        this.initRequest();
        // With no intent, editedAddress and selectedAddress both stay null and copy mode stays
        // off.
        if (this.getIntent() != null) {
            final String addressJson = this.getIntent().getStringExtra("address");
            if (!TextUtils.isEmpty(addressJson)) {
                // Only a non-empty JSON string is parsed, so a missing or empty extra means a new
                // address.
                this.editedAddress = new Gson().fromJson(addressJson, Address.class);
            }
            // selectedAddress starts as the same object as editedAddress, so the region ids begin
            // as the loaded address's ids.
            this.selectedAddress = this.editedAddress;
            this.copyMode = this.getIntent().getBooleanExtra("copy", false);
        }
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // The title depends only on whether an address was passed, so copy mode also shows the
        // edit title.
        this.setTitle((this.editedAddress == null) ? R.string.passport_add_address : R.string.passport_edit_address);
        // Copy mode keeps every loaded value but changes the id to -1 before the form is filled.
        if (this.editedAddress != null && this.copyMode) {
            this.editedAddress.setId(-1L);
        }
        // fillForm then snapshotForm: filling first makes the loaded values the baseline for
        // isFormChanged.
        this.fillForm();
        this.snapshotForm();
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, AddressEditActivity.changeQuickRedirect, false, "70bdba376b7a8281ae89ef94b3ba7246", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{menuItem}, this, AddressEditActivity.changeQuickRedirect, false, "70bdba376b7a8281ae89ef94b3ba7246", new Class[]{MenuItem.class}, Boolean.TYPE);
        }
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            // The action bar up arrow goes through onBackPressed, so it gets the same
            // unsaved-changes check as the back key.
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "0eea99c2deff54b2d56fc306967925da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, AddressEditActivity.changeQuickRedirect, false, "0eea99c2deff54b2d56fc306967925da", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // The popup is dismissed when the screen pauses and the field cleared; the next district
        // tap builds a new one in showRegionPicker.
        if (this.regionPopup != null) {
            this.regionPopup.dismiss();
            this.regionPopup = null;
        }
    }
}
