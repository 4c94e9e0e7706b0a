package com.meituan.passport.action;

/**
 * A request of the passport's own service, made by DefaultBindPhoneService for a LoginType.
 */
public abstract class BaseAction<P, R> extends AddressRequest<P, R> {
}
