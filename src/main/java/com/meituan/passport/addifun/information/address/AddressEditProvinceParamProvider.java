/*
 * Adapts an AddressEditActivity to ParamProvider so that each getParam call returns the activity's
 * current province from AddressEditActivity.getProvinceOf at the moment of the call.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditProvinceParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity read on every getParam call; the reference is fixed at construction.
     */
    private final AddressEditActivity activity;

    public AddressEditProvinceParamProvider(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch builds the
        // result instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "ae9bb8fb66802a648f6c6cf1f3ddce1e", 4611686018427387904L, new Class[]{AddressEditActivity.class}, ParamProvider.class) ? (ParamProvider) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "ae9bb8fb66802a648f6c6cf1f3ddce1e", new Class[]{AddressEditActivity.class}, ParamProvider.class) : new AddressEditProvinceParamProvider(addressEditActivity);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        // Without a patch the province is looked up on every call rather than cached, so the value
        // follows later changes in the activity.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54f4c106dd90fba1d9e7e64f815aa576", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54f4c106dd90fba1d9e7e64f815aa576", new Class[0], Object.class) : AddressEditActivity.getProvinceOf(this.activity);
    }
}
