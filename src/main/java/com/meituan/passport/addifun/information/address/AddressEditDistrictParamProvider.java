/*
 * Adapts an AddressEditActivity to ParamProvider so that each getParam call returns the activity's
 * current district from AddressEditActivity.getDistrictOf at the moment of the call.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditDistrictParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity read on every getParam call; the reference is fixed at construction.
     */
    private final AddressEditActivity activity;

    public AddressEditDistrictParamProvider(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch builds the
        // result instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "d72d6b4f94240733a999bfcb43d0fe5b", 4611686018427387904L, new Class[]{AddressEditActivity.class}, ParamProvider.class) ? (ParamProvider) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "d72d6b4f94240733a999bfcb43d0fe5b", new Class[]{AddressEditActivity.class}, ParamProvider.class) : new AddressEditDistrictParamProvider(addressEditActivity);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        // Without a patch the district is looked up on every call rather than cached, so the value
        // follows later changes in the activity.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1233bc3724751ce5e082dd30da62414a", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1233bc3724751ce5e082dd30da62414a", new Class[0], Object.class) : AddressEditActivity.getDistrictOf(this.activity);
    }
}
