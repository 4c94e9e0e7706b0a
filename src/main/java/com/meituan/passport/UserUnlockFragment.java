/*
 * Runs an account-unlock web flow inside a full-screen dialog and reports the outcome to callers
 * through getResultObservable. onViewCreated loads the unlock page for the username argument into
 * a WebView whose client reports each http or https address it is asked to open. Those addresses
 * reach handleUrl through a subject bound to this fragment's lifecycle. handleUrl either hands
 * over to a ResetPasswordFragment, feeding its token stream into the result and dismissing this
 * dialog, or emits the token from an unfreeze address and completes. Cancelling ends the result
 * with a LockException built from the message argument, so the fragment needs an arguments bundle.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.meituan.SafeWebView;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserUnlockFragment extends RxDialogFragment {
    /**
     * Carries the outcome: a token and completion from handleUrl, the events of
     * ResetPasswordFragment.tokenSubject after a reset, or an error on cancel. Being a
     * PublishSubject, it gives subscribers only what is emitted after they subscribe.
     */
    private rx.subjects.PublishSubject<String> resultSubject;
    /**
     * A read-only view of resultSubject, so callers cannot push events into it.
     */
    private rx.Observable<String> resultObservable;
    /**
     * Hook read by every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to PatchProxy.accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserUnlockFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ca74f5bd47da86402a9a04c1720deae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ca74f5bd47da86402a9a04c1720deae", new Class[0], Void.TYPE);
            return;
        }
        this.resultSubject = rx.subjects.PublishSubject.create();
        this.resultObservable = this.resultSubject.asObservable();
    }

    public rx.Observable<String> getResultObservable() {
        return this.resultObservable;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "68c46c87808dbf816a8183f91548162f", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "68c46c87808dbf816a8183f91548162f", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onCancel(dialogInterface);
        // Ends the result stream with an error, so a caller waiting on getResultObservable learns
        // the unlock was abandoned.
        this.resultSubject.onError(new UserLockDialogFragment.LockException(getArguments().getString("message")));
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.PassportDialogFragment);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        FrameLayout frameLayout = new FrameLayout(getActivity());
        SafeWebView safeWebView = new SafeWebView(getActivity());
        safeWebView.setId(R.id.webview);
        // The minimum height is 70 percent of the screen height, cut to an int; for example, 2000
        // pixels gives 1400.
        frameLayout.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.7));
        // The WebView fills the frame; onViewCreated finds it again by the webview id set above.
        frameLayout.addView(safeWebView, new FrameLayout.LayoutParams(-1, -1));
        return frameLayout;
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84b8db8d8d3185d857625a111780c4f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84b8db8d8d3185d857625a111780c4f9", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the dialog's other window attributes, so only width and height change,
        // and -1 stretches the window across the full screen in both directions.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -1;
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // A local subject that the WebViewClient feeds with page addresses; it exists only for
        // this view.
        rx.subjects.PublishSubject subject = rx.subjects.PublishSubject.create();
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The client gets both this fragment and the subject, so it can start activities for
        // non-web schemes and report web addresses.
        webView.setWebViewClient(new UserUnlockWebViewClient(this, subject));
        String username = getArguments().getString("username");
        // The username is URI-encoded before being placed into the content parameter of the unlock
        // page address.
        webView.loadUrl(String.format("https://accounts.example/platform/webview?f=android&content={method:unlock,v:2,params:{username:%s}}", new Object[]{Uri.encode(username)}));
        // Composed with bindToLifecycle, so addresses stop reaching handleUrl once the lifecycle
        // ends the binding; each address is handled with the username read above.
        subject.compose(bindToLifecycle()).subscribe(RxOperators.actionSubscriber(url -> handleUrl(username, (String) url)));
    }

    void handleUrl(String username, String url) {
        if (PatchProxy.isSupport(new Object[]{username, url}, this, changeQuickRedirect, false, "8ca697920029834f5cb1bbd044523ac2", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{username, url}, this, changeQuickRedirect, false, "8ca697920029834f5cb1bbd044523ac2", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Parameters that are missing come back null; TextUtils.isEmpty and TextUtils.equals below
        // accept null without throwing.
        Uri uri = Uri.parse(url);
        String status = uri.getQueryParameter("status");
        String method = uri.getQueryParameter("method");
        String token = uri.getQueryParameter("token");
        String code = uri.getQueryParameter("code");
        // Method unlock takes this branch even when status or code fail the inner check, so such
        // addresses are ignored rather than tried as unfreeze.
        if ("unlock".equals(method)) {
            // Example: method=unlock, status=0 and code=abc open the reset screen with code abc,
            // while status=1 does nothing.
            if (!TextUtils.isEmpty(code) && TextUtils.equals("0", status)) {
                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("user", username);
                bundle.putString("code", code);
                bundle.putInt("resetpasswordType", 1);
                resetPasswordFragment.setArguments(bundle);
                // The reset fragment's token events flow straight into resultSubject, so once this
                // dialog is gone the caller's result comes from the reset step.
                resetPasswordFragment.tokenSubject.subscribe((rx.Observer) this.resultSubject);
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // and the reset fragment is added by tag without a container view.
                getFragmentManager().beginTransaction().add(resetPasswordFragment, "resetPassword").commitAllowingStateLoss();
                dismiss();
            }
        } else if (url.contains("unfreeze") && !TextUtils.isEmpty(token) && TextUtils.equals("0", status)) {
            this.resultSubject.onNext(token);
            this.resultSubject.onCompleted();
        }
    }
}
