/*
 * Adapts an AddressEditActivity to the ParamProvider interface: each getParam call reads the
 * activity's address id through AddressEditActivity.getAddressIdOf at that moment, rather than a
 * value captured when the provider was built.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditAddressIdParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity queried on every getParam call; the reference is fixed at construction and
     * never replaced.
     */
    private final AddressEditActivity activity;

    public AddressEditAddressIdParamProvider(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, the instance comes from
        // PatchProxy.accessDispatch instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "7d58943c48efb1af8b42940be38ad06d", 4611686018427387904L, new Class[]{AddressEditActivity.class}, ParamProvider.class) ? (ParamProvider) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "7d58943c48efb1af8b42940be38ad06d", new Class[]{AddressEditActivity.class}, ParamProvider.class) : new AddressEditAddressIdParamProvider(addressEditActivity);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        // Same patch check as create; without a patch the id is fetched fresh on each call, so it
        // reflects whatever the activity holds when the parameter is requested.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e9358a871bab5bca5c04571c05a6b07", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e9358a871bab5bca5c04571c05a6b07", new Class[0], Object.class) : AddressEditActivity.getAddressIdOf(this.activity);
    }
}
