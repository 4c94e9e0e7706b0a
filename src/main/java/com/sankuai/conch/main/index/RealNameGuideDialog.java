/*
 * Shows a full-screen dialog built from the MoveGuide held by the BasePay passed in, and on submit
 * sends MainService.agreeMove with this dialog as the DataCallback. show displays the dialog only
 * when pay, its real-name guide and its MoveGuide are all non-null; onCreate then inflates the
 * layout and setupViews fills the title and an optional agreement line. While the request runs,
 * onRequestStart and onRequestFinal call the activity's showChryDialog and dismissDialog.
 * onRequestSuccess closes the dialog and clears the guide from pay, and errors go to
 * PayErrorChecker. The back key and outside touches cannot close the dialog, and every method
 * first checks PatchProxy for a redirect.
 */
package com.sankuai.conch.main.index;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.index.model.BasePay;
import com.sankuai.conch.main.index.model.MoveGuide;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.MainService;

public class RealNameGuideDialog extends Dialog implements View.OnClickListener, DataCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Owning activity. The request callbacks use it to show and hide its dialog, and errors are
	 * reported against it.
	 */
	private ConchBaseActivity activity;
	/**
	 * Source of the dialog texts. onRequestSuccess clears its real-name guide, so a later show()
	 * for the same pay returns without displaying.
	 */
	private BasePay pay;

	public RealNameGuideDialog(ConchBaseActivity activity, BasePay pay) {
		super(activity, R.style.conch_fullscreen_dialog);
		if (PatchProxy.isSupport(new Object[]{activity, pay}, this, changeQuickRedirect, false, "f679dd671fbbf9ced612227b86466c2f", 4611686018427387904L, new Class[]{ConchBaseActivity.class, BasePay.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{activity, pay}, this, changeQuickRedirect, false, "f679dd671fbbf9ced612227b86466c2f", new Class[]{ConchBaseActivity.class, BasePay.class}, Void.TYPE);
			return;
		}
		this.activity = activity;
		this.pay = pay;
	}

	private void setupViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea531d3f6929a69aae62de20b0cbbe4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea531d3f6929a69aae62de20b0cbbe4e", new Class[0], Void.TYPE);
			return;
		}
		// Relies on show having checked the chain down to MoveGuide, since onCreate runs during
		// the first super.show(). Calling setupViews on any other path without that check could
		// hit a null.
		MoveGuide moveGuide = pay.getRealNameGuide().getMoveGuide();
		// An empty title leaves the title view with its layout text.
		if (!TextUtils.isEmpty(moveGuide.getTitle())) {
			((TextView) findViewById(R.id.dialog_title)).setText(moveGuide.getTitle());
		}
		// The agreement line needs both the lead-in text and the agreement name. If either is
		// empty, the view keeps its layout text and gets no click handler.
		if (!TextUtils.isEmpty(moveGuide.getPreContent()) && !TextUtils.isEmpty(moveGuide.getAgreementName())) {
			TextView agreementTxt = (TextView) findViewById(R.id.agreement_text);
			agreementTxt.setText(Html.fromHtml(String.format("<font color='#666666'>%s</font><font color='#586E98'>%s</font>", new Object[]{moveGuide.getPreContent(), moveGuide.getAgreementName()})));
			if (!TextUtils.isEmpty(moveGuide.getAgreementLink())) {
				// The link is kept as the view's tag so that onClick can read it back without
				// another field.
				agreementTxt.setTag(moveGuide.getAgreementLink());
				agreementTxt.setOnClickListener(this);
			}
		}
		findViewById(R.id.submit_button).setOnClickListener(this);
		findViewById(R.id.dialog_close).setOnClickListener(this);
	}

	private void openLink(String url) {
		if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "b239eede760086df217438707bd30aa2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "b239eede760086df217438707bd30aa2", new Class[]{String.class}, Void.TYPE);
		} else if (!TextUtils.isEmpty(url)) {
			WebViewActivity.open(getContext(), url);
		}
	}

	@Override
	public void onRequestException(int type, Exception error) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "29e30ffcbabd8738689f5deeed75793a", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "29e30ffcbabd8738689f5deeed75793a", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
		} else {
			// The error and the activity's class are handed to PayErrorChecker, and the dialog
			// stays open so the user can submit again.
			PayErrorChecker.handleException(activity, error, activity.getClass());
		}
	}

	@Override
	public void onRequestSuccess(int type, Object data) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), data}, this, changeQuickRedirect, false, "6439f0f41afcfd6844ff5a75fdde2e18", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), data}, this, changeQuickRedirect, false, "6439f0f41afcfd6844ff5a75fdde2e18", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
			return;
		}
		// On success the dialog closes and the guide is removed from pay, which makes show()
		// return early for any dialog built on the same pay.
		dismiss();
		if (pay != null) {
			pay.setRealNameGuide(null);
		}
	}

	@Override
	public void onRequestFinal(int type) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "d5ab8578672ddfecb1ba5cf3a573420b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "d5ab8578672ddfecb1ba5cf3a573420b", new Class[]{Integer.TYPE}, Void.TYPE);
		} else if (activity != null) {
			// Hides the activity dialog that onRequestStart showed. The call is skipped when
			// activity is null, for example after the redirected constructor path.
			activity.dismissDialog();
		}
	}

	@Override
	public void onRequestStart(int type) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "50089d9280579b24565d2262bb15f332", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "50089d9280579b24565d2262bb15f332", new Class[]{Integer.TYPE}, Void.TYPE);
		} else if (activity != null) {
			activity.showChryDialog();
		}
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d2e35353850313e34ebfaa346d1ea0db", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d2e35353850313e34ebfaa346d1ea0db", new Class[]{View.class}, Void.TYPE);
		} else if (view.getId() == R.id.submit_button) {
			// This dialog is the request's callback, so the four DataCallback methods above follow
			// its progress. The returned data is not read; only success or failure matters.
			RetryErrorHandler.getInstance().create(MainService.class, this, 0).agreeMove();
		} else if (view.getId() == R.id.dialog_close) {
			dismiss();
		} else if (view.getId() == R.id.agreement_text && view.getTag() != null && (view.getTag() instanceof String)) {
			openLink((String) view.getTag());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca6d90577ff03c28a6765273a7e50128", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca6d90577ff03c28a6765273a7e50128", new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conch_dialog_realname_guide);
		setupViews();
		// Called after setupViews, so the views are already filled before this flag is set.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, "1961dfd0115ba4009d5e8126b44e1247", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, "1961dfd0115ba4009d5e8126b44e1247", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
		} else if (keyCode != 4 || !isShowing()) {
			return super.onKeyDown(keyCode, event);
		} else {
			// The back key is swallowed while the dialog is showing
			return true;
		}
	}

	@Override
	public void show() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96622a4eb854e39e0cc47a4486b5d9cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96622a4eb854e39e0cc47a4486b5d9cf", new Class[0], Void.TYPE);
		} else if (pay != null && pay.getRealNameGuide() != null && pay.getRealNameGuide().getMoveGuide() != null) {
			super.show();
		}
	}
}
