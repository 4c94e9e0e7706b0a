/*
 * Holds the inputs of an address form, each wrapped in an AccountInfo, and turns them into request
 * fields. isValid checks the base form and that seven of the fields are set; prepare asks each
 * present input to prepare itself; putFields copies their values into a map under the request
 * keys. defaultAddress and addressId are optional and are null-checked wherever they are used.
 */
package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Data structure for address form
 *
 */
public class AddressForm extends BaseForm {
    /**
     * Shared by every instance; PatchProxy checks it at the top of each method to decide whether
     * to dispatch the call instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountInfo<String> name;
    public AccountInfo<String> phone;
    public AccountInfo<Long> provinceId;
    public AccountInfo<Long> cityId;
    public AccountInfo<Long> districtId;
    public AccountInfo<String > address;
    public AccountInfo<String> zipCode;
    public AccountInfo<Boolean> defaultAddress;

    /**
     * Optional, like defaultAddress: hasRequiredFields does not check it, and putFields never
     * writes it to the map.
     */
    public AccountInfo<Long> addressId;

    public AddressForm() {
        // When PatchProxy reports support for this key, construction is dispatched; the empty body
        // does nothing either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b232f730f978c376f2d64e37ee3454f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b232f730f978c376f2d64e37ee3454f0", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when all seven of name, phone, provinceId, cityId, districtId, address and zipCode
     * are non-null; a single null, such as zipCode, gives false.
     */
    private boolean hasRequiredFields() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e7141128de7c1e2bb023e66ae176b7a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e7141128de7c1e2bb023e66ae176b7a", new Class[0], Boolean.TYPE)).booleanValue() : (this.name == null || this.phone == null || this.provinceId == null || this.cityId == null || this.districtId == null || this.address == null || this.zipCode == null) ? false : true;
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public void putFields(Map<String, Object> map) {
        // A dispatched call replaces the body entirely, hence the early return.
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "27972c01a46bf8b101344c4caa01d48e", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "27972c01a46bf8b101344c4caa01d48e", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // The seven required inputs are dereferenced without checks, so a null one throws here;
        // isValid passing first ensures they are set.
        putField(map, "name", this.name.getValue());
        putField(map, "phone", this.phone.getValue());
        // The keys drop the Id suffix: provinceId goes under "province", and cityId and districtId
        // likewise.
        putField(map, "province", this.provinceId.getValue());
        putField(map, "city", this.cityId.getValue());
        putField(map, "district", this.districtId.getValue());
        putField(map, "address", this.address.getValue());
        putField(map, "zipCode", this.zipCode.getValue());
        // Optional, so the key is left out entirely when the input is absent rather than written
        // with a null value.
        if (this.defaultAddress != null) {
            putField(map, "defaultAddress", this.defaultAddress.getValue());
        }
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public boolean isValid() {
        // Short-circuits: the field check runs only after the base form is valid.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93529cbb5802e80b71cc2e3b3a82f608", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93529cbb5802e80b71cc2e3b3a82f608", new Class[0], Boolean.TYPE)).booleanValue() : super.isValid() && hasRequiredFields();
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public void prepare() {
        // As in putFields, a dispatched call skips the local preparation.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de85d5bc2dd24e5cb6cb0eae25443b38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de85d5bc2dd24e5cb6cb0eae25443b38", new Class[0], Void.TYPE);
            return;
        }
        // The base form prepares first, then the seven required inputs, which must be non-null
        // here as well.
        super.prepare();
        this.name.prepare();
        this.phone.prepare();
        this.provinceId.prepare();
        this.cityId.prepare();
        this.districtId.prepare();
        this.address.prepare();
        this.zipCode.prepare();
        // The optional inputs are prepared only when present.
        if (this.addressId != null) {
            this.addressId.prepare();
        }
        if (this.defaultAddress != null) {
            this.defaultAddress.prepare();
        }
    }
}
