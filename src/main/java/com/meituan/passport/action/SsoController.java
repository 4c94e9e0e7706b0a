/*
 * Drives a single sign-on popup for one fragment. show starts a SsoInfoCollector and subscribes to
 * its account list on the main thread. showInfos then builds the popup and anchors it at the
 * bottom of the fragment's view, and a pick from the popup's login subject runs login. dismiss
 * cancels whichever collector, subscription and popup are currently held. show replaces the
 * collector and subscription, and showInfos replaces the popup.
 */
package com.meituan.passport.action;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.meituan.passport.R;
import com.meituan.passport.accountmerge.AccountMergeLauncher;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SsoInfoCollector;
import com.meituan.passport.sso.SsoPopupWindow;
import com.meituan.passport.util.RxOperators;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The single sign-on prompt of the login index: asks the other apps' SSO services for their
 * signed-in accounts, offers them in a popup, and signs in with the one picked.
 */
public class SsoController {
    private final Fragment fragment;
    private SsoInfoCollector collector;
    private SsoPopupWindow popup;
    private Subscription subscription;

    public SsoController(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        // Skipped when the fragment has no context or a popup is already open.
        if (fragment.getContext() == null || isShowing()) {
            return;
        }
        collector = new SsoInfoCollector(fragment.getContext());
        // Errors from the collector are swallowed by the empty handler, so a failed lookup shows
        // nothing and no message.
        subscription = collector.observeSsoInfos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showInfos, error -> { });
    }

    public void dismiss() {
        if (collector != null) {
            collector.cancel();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (popup != null) {
            popup.dismiss();
        }
    }

    private void showInfos(List<SSOInfo> infos) {
        View anchor = fragment.getView();
        // A null or empty list, a fragment without a view, or a fragment no longer added ends here
        // without showing anything.
        if (infos == null || infos.isEmpty() || anchor == null || !fragment.isAdded()) {
            return;
        }
        popup = new SsoPopupWindow(fragment.getContext());
        popup.setSsoInfos(infos);
        // The subscription to the popup's login subject is not stored, so dismiss does not
        // unsubscribe it. Each emitted pick starts one login request.
        popup.getLoginSubject().subscribe(this::login);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void login(SSOInfo info) {
        AccountApi accountApi = ApiService.getInstance().create(AccountApi.class);
        // The request runs on the io scheduler and its answer is handled on the main thread. There
        // the fragment is checked to still be added before its activity or context is used.
        RxOperators.<User>withSession((fingerprint, uuid) -> accountApi.ssoLogin(info.token, fingerprint, uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (fragment.isAdded()) {
                        // The signed-in user goes to account merging tagged as an account login.
                        AccountMergeLauncher.startMerge(user, fragment.getActivity(), LoginType.TYPE_ACCOUNT_LOGIN);
                    }
                }, error -> {
                    if (fragment.isAdded()) {
                        // A PassportException shows its own message; any other error shows the
                        // generic passport_tips_io_error string.
                        Toast.makeText(fragment.getContext(), error instanceof PassportException ? error.getMessage() : fragment.getString(R.string.passport_tips_io_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
