/*
 * Saves edited loop-pay settings for a LoopPayView. The constructor stores the view and passes
 * itself back through onResult, so the view holds this presenter. saveData reads the view's
 * current and copied QRLoopPayInfo and finishes the view at once if either is null or the two are
 * equal. Otherwise it shows loading and sends savePaySettings with curData's power flag and joined
 * card ids. The listener then hides loading and either finishes the view or shows an error.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.app.Activity;

import com.meituan.android.quickpass.qrcode.entity.QRLoopPayInfo;
import com.meituan.android.quickpass.qrcode.net.ActivityErrorListener;
import com.meituan.android.quickpass.qrcode.net.QrErrorHandler;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.service.QRRequestService;
import com.meituan.android.quickpass.qrcode.util.DeviceUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class LoopPayPresenterImpl implements LoopPayContract.LoopPayPresenter {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set once in the constructor; getView reads it from the request listener.
	 */
	private LoopPayContract.LoopPayView loopPayView;

	private ActivityErrorListener saveCallback;

	public LoopPayPresenterImpl(LoopPayContract.LoopPayView loopPayView) {
		if (PatchProxy.isSupport(new Object[]{loopPayView}, this, changeQuickRedirect, false, "878005bb5f395dd7788aa596bd71acbd", 4611686018427387904L, new Class[]{LoopPayContract.LoopPayView.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{loopPayView}, this, changeQuickRedirect, false, "878005bb5f395dd7788aa596bd71acbd", new Class[]{LoopPayContract.LoopPayView.class}, Void.TYPE);
			return;
		}
		this.loopPayView = loopPayView;
		// The field is assigned first, so the presenter is already usable when the view receives
		// it here.
		loopPayView.onResult(this);
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void saveData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "033eb96864aa5d8e7f2b1c7b6ec1f990", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "033eb96864aa5d8e7f2b1c7b6ec1f990", new Class[0], Void.TYPE);
			return;
		}
		QrLogger.logDebug("[轮询扣款-保存数据开始]");
		QRLoopPayInfo curData = loopPayView.getCurData();
		QRLoopPayInfo copyData = loopPayView.getCopyData();
		if (curData == null || copyData == null) {
			EventReporter.logMessage(LoopPayPresenterImpl.class, "[轮询扣款] - curData == null || copyData == null");
			loopPayView.finish();
			QrLogger.logDebug("[轮询扣款- curData == null || copyData == null]");
			return;
		}
		// Relies on QRLoopPayInfo.equals: when it reports no change, no request is sent and the
		// screen simply closes.
		if (curData.equals(copyData)) {
			QrLogger.logDebug("[轮询扣款-没有修改，直接返回]");
			loopPayView.finish();
			return;
		}

		loopPayView.showLoading();
		// Kept in a field, so the presenter holds the listener while the request runs.
		saveCallback = new ActivityErrorListener() {
			@Override
			public void onRequestStart(int requestCode) {

			}

			@Override
			public void onRequestException(int resultState, Exception reason) {
				if (PatchProxy.isSupport(new Object[]{resultState, reason}, this, changeQuickRedirect, false, "9668eb85eba2460e327834aa4039553d", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{resultState, reason}, this, changeQuickRedirect, false, "9668eb85eba2460e327834aa4039553d", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
					return;
				}
				QrLogger.logError("[轮询扣款-接口异常]，异常信息：" + reason.getMessage());
				// Loading is hidden before the error is shown, so the two never appear together.
				getView(LoopPayPresenterImpl.this).hideLoading();
				getView(LoopPayPresenterImpl.this).showError();
			}

			@Override
			public void onRequestSuccess(int result, Object data) {
				if (PatchProxy.isSupport(new Object[]{result, data}, this, changeQuickRedirect, false, "de876e6c41d193c36224d4e984235052", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{result, data}, this, changeQuickRedirect, false, "de876e6c41d193c36224d4e984235052", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
					return;
				}
				QrLogger.logDebug("[轮询扣款-接口成功]");
				getView(LoopPayPresenterImpl.this).hideLoading();
				getView(LoopPayPresenterImpl.this).finish();
			}

			@Override
			public void onRequestFinal(int requestCode) {

			}
		};

		// The view's context must be an Activity, or this cast throws ClassCastException. The
		// WeakReference lets the Activity be collected even while the listener is still held.
		saveCallback.activity = new WeakReference<Activity>((Activity) loopPayView.getContext());

		// The ids come from curData, not copyData, and are joined into one string by
		// DeviceUtils.listToString.
		String bankcardsIDs = DeviceUtils.listToString(QRLoopPayInfo.getBankcardsId(curData));
		QrErrorHandler.getInstance().create(QRRequestService.class, saveCallback, 0)
				.savePaySettings(
						curData.customPaySettingsPower,
						bankcardsIDs
				);
	}

	/**
	 * Static accessor that lets the anonymous listener reach loopPayView through
	 * LoopPayPresenterImpl.this.
	 */
	public static LoopPayContract.LoopPayView getView(LoopPayPresenterImpl loopPayPresenter) {
		return loopPayPresenter.loopPayView;
	}
}
