/*
 * Fetches a ticket for an account that is already logged in. start() chains a LoginTask, whose
 * RetryTaskModule holds ticketCallback, with a session-wrapped TicketRiskFunc; that function
 * reaches riskCheckRequest and the open API's riskCheck with the stored user token. parseTicket,
 * reached through TicketCallbackAdapter, reads ticket data from a PassportException's data
 * payload. It either hands a Ticket to the callback or rewrites the exception's message.
 */
package com.meituan.passport.action;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.AccountManager;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.form.BaseForm;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.RetryTaskModule;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class TicketPresenter extends BaseAction<BaseForm, Ticket> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Validator handed to RetryTaskModule in start(). It is set in the constructor and stays
     * null when the constructor is redirected through PatchProxy.
     */
    public Validator ticketCallback;

    public TicketPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7594b4b34c75987e1886ad701034bd39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7594b4b34c75987e1886ad701034bd39", new Class[0], Void.TYPE);
        } else {
            this.ticketCallback = TicketCallbackAdapter.create(this);
        }
    }

    /**
     * Public entry used by TicketRiskFunc. It forwards to the private riskCheckRequest.
     */
    public static Observable riskCheck(AccountManager accountManager, String fingerprint, String uuid) {
        return riskCheckRequest(accountManager, fingerprint, uuid);
    }

    /**
     * Returns false after handing a Ticket to the callback, and true when no ticket could be read.
     * For example, data {"ticket":"t1","requestCode":"r1"} delivers a Ticket t1 with requestCode
     * r1 and returns false, while data {"requestCode":"r1"} or plain non-JSON text returns true.
     */
    private boolean parseTicket(PassportException exception, boolean retry) {
        String ticketValue = null;
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{exception, new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "edc0f5626d93331162e4812d1bbea30c", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)) {
            // A dispatched result is unboxed from Boolean into result.
            result = (Boolean) PatchProxy.accessDispatch(new Object[]{exception, new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "edc0f5626d93331162e4812d1bbea30c", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE);
        } else {
            String requestCode;
            // A null exception or null payload skips parsing. Both values stay null, which leads
            // to the true branch.
            if (exception != null && exception.data != null) {
                requestCode = null;
                try {
                    JsonObject jsonObject = new JsonParser().parse(exception.data).getAsJsonObject();
                    // requestCode is optional, and a missing key leaves it null on the Ticket.
                    // Non-object JSON makes getAsJsonObject throw, and a value that cannot be read
                    // as a string makes getAsString throw; both end in the catch.
                    requestCode = jsonObject != null && jsonObject.has("requestCode") ? jsonObject.get("requestCode").getAsString() : null;
                    if (jsonObject != null && jsonObject.has("ticket")) {
                        ticketValue = jsonObject.get("ticket").getAsString();
                    }
                } catch (Exception e) {
                    // a malformed payload is handled below as a missing ticket
                }
            } else {
                requestCode = null;
            }
            // An empty ticket string counts as missing, just like null.
            if (TextUtils.isEmpty(ticketValue)) {
                if (exception != null) {
                    // Replaces the exception's message with a fixed text. With a null exception,
                    // only the returned true signals the failure.
                    exception.setMessage("\u6570\u636e\u5f02\u5e38\uff0c\u89e3\u6790\u5931\u8d25");
                }
                result = true;
            } else {
                Ticket ticket = new Ticket();
                ticket.ticket = ticketValue;
                ticket.requestCode = requestCode;
                // getCallback() is used without a null check, so a callback must be set before a
                // ticket arrives.
                getCallback().onResult(ticket);
            }
        }
        return result;
    }

    public static boolean parseTicket(TicketPresenter ticketPresenter, PassportException passportException, boolean retry) {
        return ticketPresenter.parseTicket(passportException, retry);
    }

    private static Observable riskCheckRequest(AccountManager accountManager, String fingerprint, String uuid) {
        // Reads the token from accountManager.getUser(), so the account must hold a user. start()
        // only builds the chain when isLogin() is true.
        return !PatchProxy.isSupport(new Object[]{accountManager, fingerprint, uuid}, null, changeQuickRedirect, true, "28eda0e56f55f0252042bfe8b332c1c4", 4611686018427387904L, new Class[]{AccountManager.class, String.class, String.class}, Observable.class) ? PassportRequests.getOpenApi().riskCheck(accountManager.getUser().token, fingerprint, uuid) : (Observable) PatchProxy.accessDispatch(new Object[]{accountManager, fingerprint, uuid}, null, changeQuickRedirect, true, "28eda0e56f55f0252042bfe8b332c1c4", new Class[]{AccountManager.class, String.class, String.class}, Observable.class);
    }

    @Override
    public void start() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ff62bbed5d7d1adb9afc6bb24f1d2e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            android.support.v4.app.FragmentActivity activity = getActivity();
            if (activity != null) {
                AccountManager accountManager = AccountManager.getInstance(activity);
                // Without an activity or a logged-in account, start() returns silently and the
                // callback is not told.
                if (accountManager != null && accountManager.isLogin()) {
                    Observable withSession = RxOperators.withSession(TicketRiskFunc.create(accountManager));
                    // Modules are added in this order: RetryTaskModule with ticketCallback and 0,
                    // then the activity module and the view module, each given getValidator().
                    LoginTask loginTask = (LoginTask) TaskBuilder.create().add(new RetryTaskModule(activity, this.ticketCallback, Integer.valueOf(0))).add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
                    // The LoginTask is placed ahead of the session-wrapped risk-check request in
                    // the chain.
                    ObservableChain.newChain().add(loginTask).add(withSession).execute();
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ff62bbed5d7d1adb9afc6bb24f1d2e7", new Class[0], Void.TYPE);
    }
}
