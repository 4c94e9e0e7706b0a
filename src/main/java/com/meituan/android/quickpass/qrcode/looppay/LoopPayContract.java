/*
 * Pairs the loop-pay screen view with its presenter. The view gets the presenter through onResult
 * and supplies context, loading, error, finish and both QRLoopPayInfo objects for saveData.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.content.Context;

import com.meituan.android.quickpass.qrcode.ResultCallback;
import com.meituan.android.quickpass.qrcode.VoidCallback;
import com.meituan.android.quickpass.qrcode.entity.QRLoopPayInfo;

public interface LoopPayContract {

	interface LoopPayView extends ResultCallback<LoopPayPresenter> {

		void finish();

		Context getContext();

		void showLoading();

		void hideLoading();

		void showError();

		QRLoopPayInfo getCurData();

		QRLoopPayInfo getCopyData();
	}

	interface LoopPayPresenter extends VoidCallback {

		void saveData();
	}
}
