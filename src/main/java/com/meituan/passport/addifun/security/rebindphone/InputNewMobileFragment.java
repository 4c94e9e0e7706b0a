/*
 * Collects a new phone number during rebinding and sends it off to be checked. onViewCreated reads
 * requestCode, responseCode and ticket from the arguments, wires the mobile input to the next
 * button and builds one LoginRequest holding the typed number, those three values and a confirm
 * entry. A click runs onNextClick, then submit, which validates and prepares the request and hands
 * it to checkNewMobile; the after-click listener then logs the click through reportNextClick. The
 * check task's string result comes back through resultCallback to notifyActivity, which asks
 * RebindPhoneActivity to show the check screen with the same request.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.addifun.R;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.passport.view.InputMobileView;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputNewMobileFragment extends Fragment {
    /**
     * When a handler is registered here, each method below that starts with PatchProxy.isSupport
     * sends its call through PatchProxy.accessDispatch and skips its own body; with no handler the
     * body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor sets this to notifyActivity, and checkNewMobile gives it to the check task
     * as its callback, so the task's string result ends up in notifyActivity.
     */
    public ResultCallback<String> resultCallback;
    /**
     * Filled from the fragment arguments in onViewCreated; a key that is absent from the arguments
     * leaves its field null.
     */
    private String requestCode;
    private String responseCode;
    private String ticket;
    private InputMobileView mobileInput;
    /**
     * Built anew each time onViewCreated runs, and used by submit and notifyActivity, so both need
     * the view to have been created first.
     */
    private LoginRequest request;
    private AddressRequest<LoginRequest, String> checkTask;

    public InputNewMobileFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d455da371c8335634411601c920910e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d455da371c8335634411601c920910e6", new Class[0], Void.TYPE);
        } else {
            // The method reference binds this fragment, so anything that holds the callback also
            // holds the fragment.
            this.resultCallback = this::notifyActivity;
        }
    }

    /**
     * Set in onViewCreated as the button's after-click listener; it only logs the click event for
     * this screen.
     */
    private void reportNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a90d6fa38c1dc750ca2017028c4265cf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a90d6fa38c1dc750ca2017028c4265cf", new Class[]{View.class}, Void.TYPE);
        } else {
            StatisticsReporter.reportClick(this, "b_wp7i3tkt", "c_6hxo0re9");
        }

    }

    /**
     * These static forwarders let outside code reach the private handlers onNextClick,
     * notifyActivity and reportNextClick.
     */
    public static void dispatchNextClick(InputNewMobileFragment fragment, View view) {
        fragment.onNextClick(view);
    }

    public static void dispatchResult(InputNewMobileFragment fragment, String result) {
        fragment.notifyActivity(result);
    }

    /**
     * Does nothing unless the fragment is still added, its activity is not finishing and that
     * activity is a RebindPhoneActivity. isAdded is checked first, so getActivity is only read
     * while the fragment is attached. A result that arrives after the user has left the screen is
     * therefore dropped.
     */
    private void notifyActivity(String newRequestCode) {
        if (PatchProxy.isSupport(new Object[]{newRequestCode}, this, changeQuickRedirect, false, "24dd449392ac1e46e71ca47f3951d10d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newRequestCode}, this, changeQuickRedirect, false, "24dd449392ac1e46e71ca47f3951d10d", new Class[]{String.class}, Void.TYPE);
        } else {
            if (this.isAdded() && !this.getActivity().isFinishing() && this.getActivity() instanceof RebindPhoneActivity) {
                RebindPhoneActivity activity = (RebindPhoneActivity) this.getActivity();
                activity.showCheckNewMobile(this.request, newRequestCode);
            }

        }
    }

    private void checkNewMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2025b349be90c9af4e8135fd04efa3fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2025b349be90c9af4e8135fd04efa3fc", new Class[0], Void.TYPE);
        } else {
            /**
             * 验证新手机号
             */
            if (this.checkTask == null) {
                // The task is built only once; the request is bound at each submit, since a
                // rebuilt view gives a new request.
                this.checkTask = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_RP_CHECK_NEW_MOBILE);
                this.checkTask.setCallback(this.resultCallback);
                this.checkTask.setFragment(this);
            }

            this.checkTask.setParams(this.request);
            this.checkTask.execute();
        }
    }

    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bf7b499ceabee752c5b327f5f5ad5e83", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bf7b499ceabee752c5b327f5f5ad5e83", new Class[]{View.class}, Void.TYPE);
        } else {
            this.submit();
        }
    }

    public static void dispatchReportClick(InputNewMobileFragment fragment, View view) {
        fragment.reportNextClick(view);
    }

    /**
     * Nothing is sent when request.isValid() is false. Otherwise prepare runs first, so the
     * request is in its prepared form before checkNewMobile binds and sends it. Calling this
     * before onViewCreated throws a NullPointerException, because request is still null at that
     * point.
     */
    public void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3a7f4b925e7fb323f23f233301a5bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c3a7f4b925e7fb323f23f233301a5bb", new Class[0], Void.TYPE);
        } else {
            if (this.request.isValid()) {
                this.request.prepare();
                this.checkNewMobile();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to container; the fragment manager attaches the
        // returned view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e2ac6c5fbedf55e884f4123d02f7e505", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e2ac6c5fbedf55e884f4123d02f7e505", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.passport_fragment_new_mobile, container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b7138595ca95272cc3a4fcc41d3dd8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b7138595ca95272cc3a4fcc41d3dd8d", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // mobileInput is assigned in onViewCreated, which the fragment lifecycle runs before
            // onResume.
            this.mobileInput.onResumeInput();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ebcb94ead3d614e64c6e77a30dd9ce11", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ebcb94ead3d614e64c6e77a30dd9ce11", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            //界面压点
            StatisticsReporter.reportView(this, "b_fn32ulmu", "c_6hxo0re9");
            // The cast requires an AppCompatActivity host; any other kind of activity throws
            // ClassCastException here.
            ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.passport_change_mobile);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
            }

            if (this.getArguments() != null) {
                Bundle arguments = this.getArguments();
                if (arguments.containsKey("requestCode")) {
                    this.requestCode = arguments.getString("requestCode");
                }

                if (arguments.containsKey("responseCode")) {
                    this.responseCode = arguments.getString("responseCode");
                }

                if (arguments.containsKey("ticket")) {
                    this.ticket = arguments.getString("ticket");
                }
            }

            /**
             * 手机号输入模块
             */
            this.mobileInput = (InputMobileView) view.findViewById(R.id.passport_index_inputmobile);
            // The input is initialised and given focus before the button is bound to it.
            this.mobileInput.init();
            this.mobileInput.requestInputFocus();
            PassportButton nextButton = (PassportButton) view.findViewById(R.id.passport_mobile_next);
            nextButton.bindInput(this.mobileInput);
            // Clicks go to onNextClick, which submits, and the after-click listener goes to
            // reportNextClick, which only logs.
            nextButton.setClickAction(this::onNextClick);
            nextButton.setAfterClickActionListener(this::reportNextClick);
            /**
             * 手机号请求
             */
            this.request = new LoginRequest();
            this.request.mobile = AccountInfo.of(this.mobileInput);
            this.request.addParam("requestCode", AccountInfo.of(this.requestCode));
            this.request.addParam("responseCode", AccountInfo.of(this.responseCode));
            this.request.addParam("ticket", AccountInfo.of(this.ticket));
            // Params and extras share one map: the ticket stays one entry. confirm is the string "true",
            // not a boolean.
            this.request.addParam("ticket", AccountInfo.of(this.ticket));
            this.request.addParam("confirm", AccountInfo.of("true"));
        }
    }
}
