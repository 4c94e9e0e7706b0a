/*
 * Adapts an AddressEditActivity to ParamProvider so that each getParam call returns the activity's
 * current city from AddressEditActivity.getCityOf at the moment of the call.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditCityParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity read on every getParam call; the reference is fixed at construction.
     */
    private final AddressEditActivity activity;

    public AddressEditCityParamProvider(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch builds the
        // result instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "56bff84fff6a5b2febd646f9093cf80c", 4611686018427387904L, new Class[]{AddressEditActivity.class}, ParamProvider.class) ? (ParamProvider) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "56bff84fff6a5b2febd646f9093cf80c", new Class[]{AddressEditActivity.class}, ParamProvider.class) : new AddressEditCityParamProvider(addressEditActivity);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        // Without a patch the city is looked up on every call rather than cached, so later edits
        // in the activity are seen by the next request.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4847b1a31bb2c99858f09303bebc0211", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4847b1a31bb2c99858f09303bebc0211", new Class[0], Object.class) : AddressEditActivity.getCityOf(this.activity);
    }
}
