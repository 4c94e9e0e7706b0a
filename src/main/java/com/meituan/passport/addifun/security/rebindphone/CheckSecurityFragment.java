/*
 * Runs the security check that comes before rebinding a phone number. It sends a risk-check
 * request and, at the same time, plays a timed sequence of three status texts over a looping
 * animation. The shared checking flag lets whichever arrives second, the request's ticket or the
 * handler's fourth message, call onCheckComplete, so no result shows before the text sequence has
 * ended. A completed check either shows a button that leads to entering the new mobile or, when
 * the ticket carries a request code, hands off to the hosting RebindPhoneActivity for further
 * verification. A failure reported to the validator switches the screen to a retry state, and the
 * same button then restarts the whole check.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.addifun.R;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.form.BaseForm;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckSecurityFragment extends Fragment {
    /**
     * Consulted at the start of every method here: when PatchProxy.isSupport accepts the call, the
     * work is dispatched through PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drives the status-text sequence. It is created in the constructor with the no-argument
     * Handler, so it posts to the Looper of the thread that constructs the fragment.
     */
    private Handler handler;
    private Animation checkingAnimation;
    /**
     * Built on the first requestRiskCheck call and reused by every retry, with the same params,
     * callback and validator.
     */
    private AddressRequest<BaseForm, Ticket> checkService;
    /**
     * True from startChecking until the first of two events arrives: the ticket or the handler's
     * fourth message. The second event to arrive sees false and completes the check.
     */
    private boolean checking;
    private ResultCallback<Ticket> callback;
    private ImageView statusImage;
    private TextView stateText;
    private Button actionButton;
    private ImageView shieldImage;
    /**
     * Set by showFailed and cleared by startChecking. While it is true, the handler drops its
     * messages and the action button restarts the check instead of moving on.
     */
    private boolean failed;
    /**
     * Copied from the received ticket. Null or empty means the check succeeded outright; any other
     * value is passed on for further verification.
     */
    private String requestCode;
    private String ticket;
    private Validator ticketListener;

    public CheckSecurityFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3018f3c75472be54f98dc1c7aee52e92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3018f3c75472be54f98dc1c7aee52e92", new Class[0], Void.TYPE);
            return;
        }
        // Steps the checking text through three stages before moving on
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "6e3b27ef21cc92be0e1d5d2d7ee7b8fa", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "6e3b27ef21cc92be0e1d5d2d7ee7b8fa", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(msg);
                // Once the check has failed, a message is dropped without posting the next one, so
                // the sequence stops at the stage it had reached.
                if (!failed) {
                    switch (msg.what) {
                        case 1:
                            stateText.setText(R.string.passport_rebind_checksecurity_checking1);
                            // Each stage posts the next one 667 ms later. Message 1 runs at once,
                            // 2 at 667 ms, 3 at 1334 ms and 4 at 2001 ms, so a check completes no
                            // sooner than about two seconds after it starts.
                            sendEmptyMessageDelayed(2, 667L);
                            return;
                        case 2:
                            stateText.setText(R.string.passport_rebind_checksecurity_checking2);
                            sendEmptyMessageDelayed(3, 667L);
                            return;
                        case 3:
                            stateText.setText(R.string.passport_rebind_checksecurity_checking3);
                            sendEmptyMessageDelayed(4, 667L);
                            return;
                        case 4:
                            // Whichever of ticket and text sequence finishes last moves on
                            if (checking) {
                                checking = false;
                                return;
                            } else {
                                onCheckComplete();
                                return;
                            }
                        default:
                            return;
                    }
                }
            }
        };
        // Both are bound once here and handed to the request in requestRiskCheck. onCheckResult
        // supplies the Validator's boolean result.
        this.callback = this::onTicketReceived;
        this.ticketListener = this::onCheckResult;
    }

    /**
     * Stores the ticket and request code before testing the flag, so onCheckComplete sees them
     * whether it runs here or later from the handler's fourth message. If checking is still true,
     * the text sequence has not finished and the handler will complete the check. Otherwise the
     * sequence is already done and completion happens now.
     */
    private void onTicketReceived(Ticket ticket) {
        if (PatchProxy.isSupport(new Object[]{ticket}, this, changeQuickRedirect, false, "fbc164939cc1c5d2dbc13ba323ce62eb", 4611686018427387904L, new Class[]{Ticket.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ticket}, this, changeQuickRedirect, false, "fbc164939cc1c5d2dbc13ba323ce62eb", new Class[]{Ticket.class}, Void.TYPE);
            return;
        }
        this.ticket = ticket.ticket;
        this.requestCode = ticket.requestCode;
        if (this.checking) {
            this.checking = false;
        } else {
            onCheckComplete();
        }
    }

    /**
     * Validator for the risk-check request. Unless the call is dispatched through PatchProxy, it
     * ignores both the exception and the risk flag, switches the screen to the failed state and
     * returns true.
     */
    private boolean onCheckResult(PassportException e, boolean risk) {
        boolean result = true;
        if (!PatchProxy.isSupport(new Object[]{e, new Byte(risk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "49f60817c892073db282c53c8fa2496b", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)) {
            showFailed();
        } else {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{e, new Byte(risk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "49f60817c892073db282c53c8fa2496b", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return result;
    }

    /**
     * Click listener set on the action button in onViewCreated.
     */
    private void onButtonClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "84a315d1f47e31dc968713c9e9ac4473", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "84a315d1f47e31dc968713c9e9ac4473", new Class[]{View.class}, Void.TYPE);
        } else {
            onActionClick();
        }
    }

    /**
     * The same button serves both end states. After success (failed is false) it reports the click
     * and asks RebindPhoneActivity to show the new-mobile input, passing two empty strings and the
     * ticket. After failure it restarts the check. Under any other host activity, a click after
     * success only reports.
     */
    private void onActionClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76cdb1ff17e0a3c293cf38f42fad5d91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76cdb1ff17e0a3c293cf38f42fad5d91", new Class[0], Void.TYPE);
        } else if (!this.failed) {
            StatisticsReporter.reportClick(this, "b_j9qcp5ln", "c_submkp3u");
            if (getActivity() instanceof RebindPhoneActivity) {
                ((RebindPhoneActivity) getActivity()).showInputNewMobile("", "", this.ticket);
            }
        } else {
            startChecking();
        }
    }

    /**
     * Starts a new round. Both the first call from onViewCreated and the retry button after a
     * failure land here.
     */
    private void startChecking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73b2c60fa9da0291c40cc72ec88e0999", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73b2c60fa9da0291c40cc72ec88e0999", new Class[0], Void.TYPE);
            return;
        }
        this.checking = true;
        this.failed = false;
        this.statusImage.setImageResource(R.drawable.passport_checksecurity_checking);
        this.statusImage.startAnimation(this.checkingAnimation);
        // The button stays gone until success or failure shows it again.
        this.shieldImage.setVisibility(View.VISIBLE);
        // Clearing pending messages first stops a sequence left over from an earlier round from
        // stepping alongside the new one that message 1 starts.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessage(1);
        this.actionButton.setVisibility(View.GONE);
        // The request is sent only after the flag and the sequence are set up. A ticket that
        // returns quickly therefore still finds checking true and leaves completion to the
        // handler.
        requestRiskCheck();
    }

    /**
     * Called by whichever arrives second, the ticket or the fourth handler message. A null or
     * empty request code goes through TextUtils.isEmpty to showSuccess; any non-empty code goes to
     * navigateToRebind.
     */
    private void onCheckComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1186d245f1897abe2c24a5e693aee097", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1186d245f1897abe2c24a5e693aee097", new Class[0], Void.TYPE);
        } else if (TextUtils.isEmpty(this.requestCode)) {
            showSuccess();
        } else {
            navigateToRebind();
        }
    }

    /**
     * Stops the checking visuals, shows the failure text and turns the button into a recheck
     * button. It is also entered directly from onViewCreated when the arguments ask for the failed
     * state, in which case no request is sent.
     */
    private void showFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cb662a554453ff4ea6550cbbc4be73a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cb662a554453ff4ea6550cbbc4be73a", new Class[0], Void.TYPE);
            return;
        }
        this.checking = false;
        this.failed = true;
        this.statusImage.setImageResource(R.drawable.passport_rebind_check_failed);
        this.shieldImage.setVisibility(View.GONE);
        this.statusImage.setAnimation(null);
        this.stateText.setText(R.string.passport_rebind_checksecurity_failed);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setText(R.string.passport_rebind_checksecurity_recheck);
    }

    /**
     * Leaves failed false, so the button shown here leads to the new-mobile branch of
     * onActionClick.
     */
    private void showSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26aa58722aef8db6160a2ae695b66751", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26aa58722aef8db6160a2ae695b66751", new Class[0], Void.TYPE);
            return;
        }
        this.statusImage.setImageResource(R.drawable.passport_checksecurity_success);
        this.shieldImage.setVisibility(View.GONE);
        this.statusImage.setAnimation(null);
        this.stateText.setText(R.string.passport_rebind_checksecurity_success);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setText(R.string.passport_rebind_checksecurity_torebind);
    }

    /**
     * Hands the request code and ticket to RebindPhoneActivity.showYodaVerify. Under any other
     * host activity nothing happens, and the screen keeps its checking state.
     */
    private void navigateToRebind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64533c3140123605b74f890e0c74adca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64533c3140123605b74f890e0c74adca", new Class[0], Void.TYPE);
        } else if (getActivity() instanceof RebindPhoneActivity) {
            ((RebindPhoneActivity) getActivity()).showYodaVerify(this.requestCode, this.ticket);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "755fbc2465bf2b0a37e4acff8ffc4fb3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "755fbc2465bf2b0a37e4acff8ffc4fb3", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.passport_fragment_check_security, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{view, savedState}, this, changeQuickRedirect, false, "2d0dc8d70ca9eba2a5d4ce0cbbdf0f92", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedState}, this, changeQuickRedirect, false, "2d0dc8d70ca9eba2a5d4ce0cbbdf0f92", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedState);
        StatisticsReporter.reportView(this, "b_y1169plb", "c_submkp3u");
        // Casts the host to AppCompatActivity, so the fragment must be shown inside one; otherwise
        // this throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_change_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        this.statusImage = (ImageView) view.findViewById(R.id.passsport_checking);
        this.stateText = (TextView) view.findViewById(R.id.passport_check_state_text);
        this.actionButton = (Button) view.findViewById(R.id.passport_check_to_rebind);
        this.shieldImage = (ImageView) view.findViewById(R.id.passsport_check_shield);
        this.actionButton.setOnClickListener(this::onButtonClick);
        // The animation and its listener must exist before startChecking runs below, because
        // startChecking starts this animation on statusImage.
        this.checkingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_cs_checking);
        this.checkingAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "49cd40d74062856b4406f6b168d4959d", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "49cd40d74062856b4406f6b168d4959d", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    // Restart so the checking animation loops
                    CheckSecurityFragment.this.statusImage.startAnimation(CheckSecurityFragment.this.checkingAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the presence of the key counts, not its value.
        if (getArguments() != null && getArguments().containsKey("state_failed")) {
            showFailed();
        } else {
            startChecking();
        }
    }

    /**
     * Public entry that sends the risk check. It builds the request lazily from an empty BaseForm,
     * this fragment, the ticket callback and the validator, then executes it. Later calls reuse
     * the built request and only execute it again.
     */
    public void requestRiskCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0558ce2a51cb3583bf083381951e4597", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0558ce2a51cb3583bf083381951e4597", new Class[0], Void.TYPE);
            return;
        }
        if (this.checkService == null) {
            this.checkService = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_RP_RISK_CHECK);
            this.checkService.setFragment(this);
            this.checkService.setParams(new BaseForm());
            this.checkService.setCallback(this.callback);
            this.checkService.setValidator(this.ticketListener);
        }
        this.checkService.execute();
    }
}
