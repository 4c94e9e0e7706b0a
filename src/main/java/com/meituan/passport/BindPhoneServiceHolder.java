/*
 * Keeps one BindPhoneService for the whole process and hands it out through getService, which
 * creates it on the first non-redirected call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindPhoneServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until getService fills it. After that it holds the service from the factory, or
     * DefaultBindPhoneService if the factory gave null.
     */
    private static BindPhoneService service;

    public static final BindPhoneService getService() {
        BindPhoneService result;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "231e8dcccb017d51ef74cfd33b4737b3",
                4611686018427387904L, new Class[0], BindPhoneService.class)) {
            // The redirected branch neither reads nor assigns the cached service field.
            result = (BindPhoneService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "231e8dcccb017d51ef74cfd33b4737b3", new Class[0], BindPhoneService.class);
        } else {
            // Lazily created; falls back to the default service when the factory supplies none
            if (BindPhoneServiceHolder.service == null) {
                BindPhoneServiceHolder.service = BindPhoneServiceFactory.createService();
                if (BindPhoneServiceHolder.service == null) {
                    BindPhoneServiceHolder.service = new DefaultBindPhoneService();
                }
            }
            // Returns the cached service, so later calls skip the factory completely.
            result = BindPhoneServiceHolder.service;
        }
        return result;
    }
}
