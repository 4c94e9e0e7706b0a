/*
 * Shows a full-screen dialog with a submit button and a close button, and reports the user's
 * choice through GuideBindcardListener. onCreate inflates the layout and routes both buttons to
 * onClick. Submit calls onSubmit and leaves the dialog open. Close goes through dismiss, which
 * hides the dialog and then calls onDismissed. show logs a custom event each time it displays the
 * dialog, and every method first asks PatchProxy whether changeQuickRedirect redirects it, running
 * the dispatched code instead of its own body when it does.
 */
package com.sankuai.conch.main.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.conch.R;

public class GuideBindcardDialog extends Dialog implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private GuideBindcardListener listener;

	/**
	 * Callbacks to the owner. onDismissed fires on any call to dismiss, not only ones started by
	 * the close button.
	 */
	public interface GuideBindcardListener {
		void onSubmit();

		void onDismissed();
	}

	public GuideBindcardDialog(Context context, GuideBindcardListener listener) {
		super(context, R.style.conch_fullscreen_dialog);
		if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "eaf2de0bc69b940bbdd657194480dc74", 4611686018427387904L, new Class[]{Context.class, GuideBindcardListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "eaf2de0bc69b940bbdd657194480dc74", new Class[]{Context.class, GuideBindcardListener.class}, Void.TYPE);
		} else {
			// On the redirected path listener is never assigned, so it stays null and the null
			// checks below skip both callbacks.
			this.listener = listener;
		}
	}

	@Override
	public void dismiss() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a2fe16c506aa31c822ee343607862fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a2fe16c506aa31c822ee343607862fb", new Class[0], Void.TYPE);
			return;
		}
		// The dialog is hidden before the listener runs, so onDismissed is called with the dialog
		// already closed.
		super.dismiss();
		if (listener != null) {
			listener.onDismissed();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "afc8bb6f87a91683aff8216f82e1432e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "afc8bb6f87a91683aff8216f82e1432e", new Class[]{View.class}, Void.TYPE);
		} else if (v.getId() == R.id.submit_button) {
			// Submit does not close the dialog; the listener decides whether to dismiss it.
			if (listener != null) {
				listener.onSubmit();
			}
		} else if (v.getId() == R.id.dialog_close) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cddab6fff47a3745cb239deec0c83bc2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cddab6fff47a3745cb239deec0c83bc2", new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conch_dialog_guide_bindcard);
		// Outside touches are ignored, so the dialog closes through the close button, the back key
		// or the owner.
		setCanceledOnTouchOutside(false);
		findViewById(R.id.submit_button).setOnClickListener(this);
		findViewById(R.id.dialog_close).setOnClickListener(this);
	}

	@Override
	public void show() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d17f1b5c7f1a7bc233676b6f90ce8169", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d17f1b5c7f1a7bc233676b6f90ce8169", new Class[0], Void.TYPE);
			return;
		}
		super.show();
		// The event is logged after super.show, carries no parameters, and is logged again on
		// every later call.
		EventReporter.logCustomEvent("GuideBindcardDialog", null);
	}
}
