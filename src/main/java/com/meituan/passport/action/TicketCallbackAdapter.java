/*
 * Presents a TicketPresenter as a Validator. validate() forwards the exception and retry flag to
 * TicketPresenter's static parseTicket and returns its boolean, so the presenter decides the
 * outcome. TicketPresenter's constructor creates one of these for its ticketCallback field.
 */
package com.meituan.passport.action;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TicketCallbackAdapter implements Validator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The presenter that every validate call is forwarded to. It is fixed at construction.
     */
    private final TicketPresenter presenter;

    public TicketCallbackAdapter(TicketPresenter ticketPresenter) {
        this.presenter = ticketPresenter;
    }

    public static Validator create(TicketPresenter ticketPresenter) {
        return !PatchProxy.isSupport(new Object[]{ticketPresenter}, null, changeQuickRedirect, true, "4aa5f49ebed348b55d72c9d908ef6359", 4611686018427387904L, new Class[]{TicketPresenter.class}, Validator.class) ? new TicketCallbackAdapter(ticketPresenter) : (Validator) PatchProxy.accessDispatch(new Object[]{ticketPresenter}, null, changeQuickRedirect, true, "4aa5f49ebed348b55d72c9d908ef6359", new Class[]{TicketPresenter.class}, Validator.class);
    }

    @Override
    public boolean validate(PassportException passportException, boolean retry) {
        // For the PatchProxy calls, the flag is boxed as a Byte (1 for true, 0 for false) while
        // the class list declares Boolean.TYPE. A dispatched result is cast to Boolean and
        // unboxed.
        return !PatchProxy.isSupport(new Object[]{passportException, new Byte(retry ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "69cbe77f6a35c521918580d18dc582ee", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE) ? TicketPresenter.parseTicket(this.presenter, passportException, retry) : ((Boolean) PatchProxy.accessDispatch(new Object[]{passportException, new Byte(retry ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "69cbe77f6a35c521918580d18dc582ee", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    }
}
