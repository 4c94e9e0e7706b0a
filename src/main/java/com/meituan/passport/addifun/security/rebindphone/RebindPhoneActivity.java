/*
 * Hosts the phone rebinding flow as a series of fragments that replace one another in
 * activity_container. onResume puts a CheckSecurityFragment into an empty container.
 * showYodaVerify starts a YodaConfirm check whose callback leads to showInputNewMobile on success,
 * doFinish on error and finish on cancel. InputNewMobileFragment then calls showCheckNewMobile,
 * and showCheckSuccess shows the final screen. Each show method packs its values into a Bundle
 * under fixed keys, gives the Bundle to the next fragment as its arguments, and commits with
 * commitAllowingStateLoss.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.passport.addifun.R;
import com.meituan.passport.AccountManager;
import com.meituan.passport.SplashActivity;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class RebindPhoneActivity extends SplashActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RebindPhoneActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "843d5411067e2638be04936c1db242f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "843d5411067e2638be04936c1db242f2",
                    new Class[0], Void.TYPE);
        }
    }

    /**
     * 显示验证新手机手机号界面
     */
    public void showCheckNewMobile(LoginRequest request, String requestCode2) {
        if (PatchProxy.isSupport(new Object[]{request, requestCode2}, this, changeQuickRedirect, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24", 4611686018427387904L, new Class[]{LoginRequest.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, requestCode2}, this, changeQuickRedirect, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24", new Class[]{LoginRequest.class, String.class}, Void.TYPE);
        } else {
            // The request object goes in as a Parcelable under phone_number and the code under
            // requestCode2; these are the arguments the CheckNewMobileFragment receives.
            Fragment fragment = new CheckNewMobileFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("phone_number", request);
            bundle.putString("requestCode2", requestCode2);
            fragment.setArguments(bundle);
            // replace removes whatever fragment is in the container and tags the new one with its
            // class name. commitAllowingStateLoss lets the switch run even after the activity's
            // state has been saved, so a result that arrives late still changes the screen, though
            // such a change can be lost if the activity is later restored.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Shows CheckSuccessFragment and passes it the given number under the key mobile.
     */
    public void showCheckSuccess(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "9c554bae07f322c1f13dec4b4502cceb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "9c554bae07f322c1f13dec4b4502cceb", new Class[]{String.class}, Void.TYPE);
        } else {
            Fragment fragment = new CheckSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    public void showYodaVerify(String requestCode, String ticket) {
        if (PatchProxy.isSupport(new Object[]{requestCode, ticket}, this, changeQuickRedirect, false, "6ca749c18c93b9f7718b9222bfbb19e2", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, ticket}, this, changeQuickRedirect, false, "6ca749c18c93b9f7718b9222bfbb19e2", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            try {
                // startConfirm receives only requestCode. The ticket goes into the callback
                // instead and comes back out when Yoda reports success.
                YodaConfirm.create(this, new RebindYodaCallback(this, ticket)).setTitle(this.getString(R.string.passport_change_mobile)).setTheme(R.style.PassportYodaStyle).startConfirm(requestCode);
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * 显示输入新手机号界面
     */
    public void showInputNewMobile(String requestCode, String responseCode, String ticket) {
        // The three keys match those that InputNewMobileFragment reads in onViewCreated.
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect, false, "af0bfefe0ff3b54d1840581efb28bec5", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect, false, "af0bfefe0ff3b54d1840581efb28bec5", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            Fragment fragment = new InputNewMobileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("requestCode", requestCode);
            bundle.putString("responseCode", responseCode);
            bundle.putString("ticket", ticket);
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Goes back to CheckSecurityFragment with state_failed set to true; the Yoda callback calls
     * this on error.
     */
    public void doFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ef3d2bac5701d21c189d7c8cab5dc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ef3d2bac5701d21c189d7c8cab5dc7", new Class[0], Void.TYPE);
        } else {
            Fragment fragment = new CheckSecurityFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("state_failed", true);
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcbd38b2adf01003e7617708ed7e71a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcbd38b2adf01003e7617708ed7e71a5", new Class[0], Void.TYPE);
        } else {
            // Only the first fragment in the manager's list decides which back event is logged,
            // and the list is null-checked before use. super.onBackPressed runs afterwards in
            // every case.
            List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                if (fragments.get(0) instanceof CheckSecurityFragment) {
                    StatisticsReporter.reportClick(fragments.get(0), "b_v6mofvjd", "c_submkp3u");
                } else if (fragments.get(0) instanceof InputNewMobileFragment) {
                    StatisticsReporter.reportClick(fragments.get(0), "b_mbz8dkhm", "c_6hxo0re9");
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e8b5bc830e815aa48f021e673feb659a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e8b5bc830e815aa48f021e673feb659a", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.passport_activity_rebind_phone);
            AccountManager accountManager = AccountManager.getInstance(this);
            // Without a logged-in account, the activity is finished right after its layout has
            // been set.
            if (!accountManager.isLoggedIn()) {
                this.finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "35138a1bb1cd7335bc81c8f4c016263d", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "35138a1bb1cd7335bc81c8f4c016263d", new Class[]{MenuItem.class}, Boolean.TYPE);
        } else {
            boolean handled;
            // The one id matched here goes through onBackPressed, so it gets the same event
            // logging as the back key. Every other item is left to the superclass, and its answer
            // is returned.
            switch (item.getItemId()) {
                case 16908332:
                    this.onBackPressed();
                    handled = true;
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
            }

            return handled;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3599f7d4f3854bf781cda6581450854f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3599f7d4f3854bf781cda6581450854f", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // The first screen is added only when the container is empty, so resuming while a
            // later step is shown keeps that step.
            if (this.getSupportFragmentManager().findFragmentById(R.id.activity_container) == null) {
                CheckSecurityFragment fragment = new CheckSecurityFragment();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Receives the outcome of the Yoda check. It holds the activity through a WeakReference so
     * that it does not keep a closed activity alive. Each callback checks that the activity still
     * exists and is not finishing before it acts.
     */
    private static class RebindYodaCallback implements ExtraConfirmCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<RebindPhoneActivity> activityRef;
        private String mobile;

        public RebindYodaCallback(RebindPhoneActivity activity, String ticket) {
            if (PatchProxy.isSupport(new Object[]{activity, ticket}, this, changeQuickRedirect, false, "485e3867c024aa900973ca0532e66990", 4611686018427387904L, new Class[]{RebindPhoneActivity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, ticket}, this, changeQuickRedirect, false, "485e3867c024aa900973ca0532e66990", new Class[]{RebindPhoneActivity.class, String.class}, Void.TYPE);
            } else {
                this.activityRef = new WeakReference<>(activity);
                // The ticket is stored in the field named mobile and later passed as the ticket
                // argument of showInputNewMobile.
                this.mobile = ticket;
            }
        }

        @Override
        public void onError(String requestCode, Error error) {
            if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "52c6b177da32efd5b0fa8acd307741c1", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "52c6b177da32efd5b0fa8acd307741c1", new Class[]{String.class, Error.class}, Void.TYPE);
            } else {
                RebindPhoneActivity activity = (RebindPhoneActivity) this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // On error the security screen is shown again with state_failed set; the
                    // activity is not closed.
                    activity.doFinish();
                }

            }
        }

        @Override
        public void onSuccess(String requestCode, String responseCode) {
            if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "6dae97656a15d8d3956e240dab019e9e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "6dae97656a15d8d3956e240dab019e9e", new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                RebindPhoneActivity activity = (RebindPhoneActivity) this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // Success carries Yoda's requestCode and responseCode into the new-number
                    // screen, together with the saved ticket.
                    activity.showInputNewMobile(requestCode, responseCode, this.mobile);
                }

            }
        }

        @Override
        public void onCancel(String requestCode) {
            if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "7a2bd412ff944aabe73c918bc0269961", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "7a2bd412ff944aabe73c918bc0269961", new Class[]{String.class}, Void.TYPE);
            } else {
                RebindPhoneActivity activity = (RebindPhoneActivity) this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // Cancelling closes the whole activity rather than going back to an earlier
                    // step.
                    activity.finish();
                }

            }
        }
    }
}
