/*
 * Runs the screen where a user opens face pay or changes its settings: it shows the face photo and
 * the chosen bank card, then submits them after a payment-password check. onCreate reads the
 * status passed in the intent and may start face capture at once; each onResume queries the
 * server, and onRequestSuccess fills in the stored photo and the card list, from which
 * updateBankcards picks the shown card and the button mode. Saving follows a fixed chain:
 * onSaveButtonClick, startPasswordVerify, onActivityResult, verifyPayPassword, then
 * requestFacePaySave, whose success sets the result and finishes. photoBase64 (set only by a new
 * capture) and the reference comparison of defaultBankcard with selectedBankcard are how the
 * screen tells there are unsaved changes. Most methods begin by asking PatchProxy whether a
 * replacement is installed and, if so, dispatch to it instead of running their own body.
 */
package com.sankuai.facepay.open.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.base.FacePayBaseActivity;
import com.sankuai.facepay.utils.BitmapUtils;
import com.sankuai.facepay.utils.ImageLoader;
import com.sankuai.facepay.network.PayRequestErrorHandler;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.utils.PhotoFileUtils;
import com.sankuai.facepay.open.bean.FacePayBankcard;
import com.sankuai.facepay.open.bean.FacePayImgBankcards;
import com.sankuai.facepay.open.bean.FacePayOpenResult;
import com.sankuai.facepay.open.bean.FacePayPswVerifyResult;
import com.sankuai.facepay.open.bean.FacePayStatus;
import com.sankuai.facepay.open.retrofit.FacePayOpenService;
import com.sankuai.facepay.open.ui.BankcardChooseDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for card-dialog cancel, view clicks, network callbacks (told apart by
 * request code) and the card dialog's add button.
 */
public class FacePayOpenResultManagerActivity extends FacePayBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, DataCallback, BankcardChooseDialog.OnAddBankcardListener {
	/**
	 * Read by every PatchProxy.isSupport check in this class; when it routes a method elsewhere,
	 * that method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView scanTips;
	private Button saveButton;
	private TextView protocolText;
	//values stand for: 卡片布局
	private View cardLayout;
	//bank card stand for: 选中的银行卡
	private FacePayBankcard selectedBankcard;
	/**
	 * Created on the first showBankcardDialog call and reused after that; onCancel reads its
	 * selection.
	 */
	private BankcardChooseDialog bankcardDialog;
	//photo stand for: 身份照
	private ImageView idImage;
	private TextView rescanText;
	/**
	 * Base64 of a JPEG (quality 75) of the newly captured photo. It stays null until a capture
	 * returns OK. A non-empty value means the photo changed, and it also stops the server copy of
	 * the photo from being loaded over it.
	 */
	private String photoBase64;
	private ImageView checkedIcon;
	/**
	 * Set when the save request is sent; success and exception handlers log the elapsed
	 * milliseconds.
	 */
	private long saveRequestStartTime;
	/**
	 * Set when the close request is sent; used for the logged close duration.
	 */
	private long closeRequestTime;
	private ImageView bankIcon;
	private TextView bankText;
	//抓拍的照片文件路径
	private String photoPath;

	/**
	 * Activity request code under which the password-verify page's result comes back to
	 * onActivityResult.
	 */
	private static final int REQUEST_BINDING_BANK_CARD = 10101;
	/**
	 * Activity request code for the face-capture page; its OK result carries the photo path.
	 */
	private static final int FACE_PAY_DETECT_REQUEST_CODE = 111;
	/**
	 * Result handed to the caller after the close request succeeds.
	 */
	public static final int RESULT_OPENED = 1234;
	/**
	 * Result handed to the caller after a save succeeds while face pay was already on; a
	 * first-time open returns RESULT_OK instead.
	 */
	public static final int RESULT_OPENED_FROM_VOICE = 1235;
	/**
	 * Network request codes passed to getRequestService; the DataCallback methods receive the same
	 * codes and branch on them.
	 */
	private static final int REQUEST_GET_STATUS = 121;
	private static final int REQUEST_OPEN_OR_CLOSE = 131;
	private static final int REQUEST_CLOSE = 141;
	private static final int REQUEST_CHECK_PASSWORD = 151;

	/**
	 * onOff value meaning face pay is off; any other value is treated as on.
	 */
	private static final int STATUS_OFF = 0;
	/**
	 * getSelected value marking the server's chosen card; showSelectedBankcard writes the same
	 * value back.
	 */
	private static final int BANK_SELECTED = 1;

	/**
	 * Button modes: setButtonMode sets the label, and onClick picks the action by the stored mode.
	 * The field default of 0 equals BUTTON_MODE_ADD.
	 */
	private static final int BUTTON_MODE_ADD = 0;
	private static final int BUTTON_MODE_SETTING = 1;
	private static final int BUTTON_MODE_SAVE = 2;
	private static final int BUTTON_MODE_OPEN = 3;

	private int buttonMode;
	//刷脸支付是否已开通
	private boolean faceOpened;
	//默认银行卡
	private FacePayBankcard defaultBankcard;
	private ArrayList<FacePayBankcard> bankcardList;
	/**
	 * Bottom options sheet, built on the first menu tap and reused.
	 */
	private Dialog optionsDialog;
	/**
	 * True only when onCreate launched capture by itself. It is cleared once a photo comes back; a
	 * cancelled capture finishes the screen only while it is true.
	 */
	private boolean finishOnCancel;
	/**
	 * Taken from the "face_pay_status" extra and never reassigned. It can be null, and most
	 * readers check for that.
	 */
	private FacePayStatus status;

	public FacePayOpenResultManagerActivity() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, void.class);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.facepayopen__face_pay_open_result_manager);
			// With a null status, faceOpened stays false, no capture starts, and the button keeps
			// the default ADD mode until the status reply arrives.
			status = (FacePayStatus) getIntent().getSerializableExtra("face_pay_status");
			if (status != null && status.getOnOff() != STATUS_OFF) {
				faceOpened = true;
			}
			//如果自己没开过，就进去直接抓拍
			if (status != null && status.getOnOff() == STATUS_OFF && status.getHasImg() == 0) {
				finishOnCancel = true;
				startFaceDetect();
			}
			// Views are set up even when capture was just launched, so the captured photo can be
			// shown when its result returns.
			initViews();
		}
	}
	/**
	 * 打开支付密码验证页面
	 */
	private void startPasswordVerify() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else if (status != null) {
			Uri uri = Uri.parse("examplepay://auth/verifypassword?partner_id=12&pagetype=1&pagesubtip=刷脸支付&merchant_no=" + status.getMerchant_no());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(getPackageName());
			startActivityForResult(intent, REQUEST_BINDING_BANK_CARD);
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			super.onResume();
			queryStatus();
		}
	}

	@Override
	public String getPageName() {
		return "";
	}

	/**
	 * 向服务器提交照片和银行卡，开通刷脸支付或保存设置
	 */
	private void requestFacePaySave() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			PayRequestErrorHandler.getInstance().getRequestService(FacePayOpenService.class, this, REQUEST_OPEN_OR_CLOSE).register(photoBase64, selectedBankcard.getCardId() + "");

			AnalyticsTracker.logCustom("detect_save_request_start", "", null);
			saveRequestStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * 开通或保存失败时的提示
	 */
	private void showFailureToast() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else if (status != null && status.getOnOff() != STATUS_OFF) {
			DialogToast.showToast(this, R.string.facepay_save_failed, null, DialogToast.ToastType.TOAST_TYPE_EXCEPTION, false);
		} else {
			DialogToast.showToast(this, R.string.facepay_open_failed,
					null,
					DialogToast.ToastType.TOAST_TYPE_EXCEPTION, false);
		}

	}


	/**
	 * 向服务器请求查询状态
	 */
	private void queryStatus() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			PayRequestErrorHandler.getInstance().getRequestService(FacePayOpenService.class, this, REQUEST_GET_STATUS).queryInfo();
		}
	}
	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			idImage = (ImageView) findViewById(R.id.facepay_id_image);
			rescanText = (TextView) findViewById(R.id.facepay_rescan);
			saveButton = (Button) findViewById(R.id.facepay_save_id);
			bankIcon = (ImageView) findViewById(R.id.facepay_change_bank_default_icon);
			bankText = (TextView) findViewById(R.id.facepay_change_bank_default_text);
			checkedIcon = (ImageView) findViewById(R.id.facepay_id_checked);
			scanTips = (TextView) findViewById(R.id.facepay_scan_tips);
			cardLayout = findViewById(R.id.facepay_card_layout);
			protocolText = (TextView) findViewById(R.id.facepay_protocol);

			rescanText.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			protocolText.setOnClickListener(this);

			// On means SAVE mode with the second tip. Off with an existing image means OPEN mode
			// with the first tip. Off without an image, or a null status, leaves the stored mode
			// at ADD and the label as the layout set it.
			if (status != null) {
				if (status.getOnOff() != STATUS_OFF) {
					scanTips.setText(getString(R.string.conch_face_pay_scan_tips_text_2));
					buttonMode = BUTTON_MODE_SAVE;
					setButtonMode(buttonMode);
				} else if (status.getHasImg() != 0) {
					scanTips.setText(getString(R.string.conch_face_pay_scan_tips_text_1));
					buttonMode = BUTTON_MODE_OPEN;
					setButtonMode(buttonMode);
				}
			}
		}
	}
	//打开绑卡界面
	private void openBankcardBinding() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			try {
				UrlRouter.openUrl(this, "examplepay://wallet/bankcardbinding?needReturnToBankList=false&scene=106");
			} catch (Exception e) {
				new DialogFactory.DialogBuilder(FacePayOpenResultManagerActivity.this).setMessage(getString(R.string.conch_cant_use))
						.setLeftButton(getString(R.string.conch_know), null).build().show();
			}
		}
	}

	/**
	 * The result returns to onActivityResult under FACE_PAY_DETECT_REQUEST_CODE.
	 */
	private void startFaceDetect() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			Intent intent = new Intent(FacePayOpenResultManagerActivity.this, FacepayOpenDetectActivity.class);
			intent.setPackage(getPackageName());
			startActivityForResult(intent, FACE_PAY_DETECT_REQUEST_CODE);
		}
	}

	/**
	 * Listener, card list and cancel listener are set again on each call, so the reused dialog
	 * gets the latest bankcardList, which is null before the first status reply.
	 */
	private void showBankcardDialog() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			if (bankcardDialog == null) {
				bankcardDialog = new BankcardChooseDialog(this, R.style.conch_face_pay_change_bank_card);
			}
			bankcardDialog.setListener(this);
			bankcardDialog.setBankcards(bankcardList);
			bankcardDialog.setOnCancelListener(this);
			bankcardDialog.show();
		}

	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else if (!faceOpened) {
			new DialogFactory.DialogBuilder(FacePayOpenResultManagerActivity.this).setMessage(getString(R.string.conch_face_back_tips_1))
					.setLeftButton(getString(R.string.conch_exit), new PayDialog.OnButtonClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(Dialog dialog) {
							if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, void.class);
							} else {
								setResult(RESULT_CANCELED);
								finish();
							}
						}
					}).setRightButton(getString(R.string.conch_face_pay_stay_here), new PayDialog.OnButtonClickListener() {
				@Override
				public void onClick(Dialog dialog) {
				}
			}).build().show();
		} else if (TextUtils.isEmpty(photoBase64)
				&& defaultBankcard == selectedBankcard) {
			super.onBackPressed();
		} else {
			new DialogFactory.DialogBuilder(FacePayOpenResultManagerActivity.this).setMessage(getString(R.string.conch_face_back_tips))
					.setLeftButton(getString(R.string.conch_exit), new PayDialog.OnButtonClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(Dialog dialog) {
							if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, void.class);
							} else {
								setResult(RESULT_CANCELED);
								finish();
							}
						}
					}).setRightButton(getString(R.string.conch_face_pay_stay_here), new PayDialog.OnButtonClickListener() {
				@Override
				public void onClick(Dialog dialog) {
				}
			}).build().show();
		}
	}

	/**
	 * The mode is stored before the label is set; a value outside the four modes is still stored
	 * but leaves the label unchanged.
	 */
	private void setButtonMode(int mode) {
		if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "", new Class[]{int.class}, void.class);
		} else {
			buttonMode = mode;
			if (mode == BUTTON_MODE_OPEN) {
				saveButton.setText(getString(R.string.conch_face_open_face_pay));
			} else if (mode == BUTTON_MODE_SAVE) {
				saveButton.setText(getString(R.string.conch_save));
			} else if (mode == BUTTON_MODE_SETTING) {
				saveButton.setText(getString(R.string.conch_face_set_card));
			} else if (mode == BUTTON_MODE_ADD) {
				saveButton.setText(getString(R.string.conch_face_add_card));
			}
		}
	}
	//返回对话框选中的卡，如果没有选择，则直接X回去，不影响原界面选中状态
	@Override
	public void onCancel(DialogInterface dialog) {
		if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class}, void.class);
		} else {
			FacePayBankcard dialogSelectedCard = bankcardDialog.getSelectedBankcard();
			showSelectedBankcard(dialogSelectedCard);
			if (selectedBankcard != null) {
				setButtonMode(faceOpened ? BUTTON_MODE_SAVE : BUTTON_MODE_OPEN);
			}
		}
	}

	/**
	 * A null card changes nothing. Otherwise the card row is shown and made clickable, and the
	 * selected flag is written onto the same object held in bankcardList before it becomes
	 * selectedBankcard.
	 */
	private void showSelectedBankcard(FacePayBankcard bankcard) {
		if (PatchProxy.isSupport(new Object[]{bankcard}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{FacePayBankcard.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{bankcard}, this, changeQuickRedirect, false, "", new Class[]{FacePayBankcard.class}, void.class);
		} else {
			if (bankcard != null) {
				cardLayout.setVisibility(View.VISIBLE);
				cardLayout.setOnClickListener(this);
				ImageLoader.loadImage(bankIcon, bankcard.getIcon());
				bankText.setText(bankcard.getDescription());

				bankcard.setSelected(BANK_SELECTED);
				selectedBankcard = bankcard;
			}
		}
	}

	@Override
	public void onRequestSuccess(int requestCode, Object data) {
		if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class, Object.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "", new Class[]{int.class, Object.class}, void.class);
		} else {
			if (requestCode == REQUEST_GET_STATUS) {
				FacePayImgBankcards bankcards = (FacePayImgBankcards) data;
				if (bankcards != null) {
					// The server photo is loaded only when no new capture is waiting to be saved,
					// so a fresh capture is not overwritten. The checked icon is hidden at once,
					// whether or not the load later succeeds.
					if (TextUtils.isEmpty(photoBase64) && !TextUtils.isEmpty(bankcards.getImgUrl())) {
						ImageLoader.loadBitmap(bankcards.getImgUrl(), new ImageLoadCallback() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onFailure() {

							}

							@Override
							public void onSuccess(Bitmap bitmap) {
								if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bitmap.class}, void.class)) {
									PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "", new Class[]{Bitmap.class}, void.class);
								} else {
									// Rounds the loaded bitmap with a 4dp first argument and a 0dp
									// second argument to toRoundCorner, the same values used for a
									// captured photo.
									idImage.setImageBitmap(ImageLoader.toRoundCorner(bitmap, DensityUtils.dip2px(FacePayOpenResultManagerActivity.this, 4), DensityUtils.dip2px(FacePayOpenResultManagerActivity.this, 0)));
								}
							}
						});
						checkedIcon.setVisibility(View.GONE);
					}
					// The list is replaced on every reply, and updateBankcards picks the shown
					// card again from it.
					bankcardList = bankcards.getCardBoundList();
					updateBankcards(bankcardList);

				}
			} else if (requestCode == REQUEST_OPEN_OR_CLOSE) {
				hideProgress();
				Map<String, Object> params = new HashMap<>();
				params.put("onRequestSucc", "true");
				// Logs the status flags and the elapsed time since saveRequestStartTime.
				params.put("onOff", status.getOnOff());
				params.put("hasImg",status.getHasImg());
				params.put("hasSetPayPassword",status.getHasSetPayPassword());
				AnalyticsTracker.logCustom("detect_save_request_time", "" + (System.currentTimeMillis() - saveRequestStartTime), params);
				FacePayOpenResult result = (FacePayOpenResult) data;
				// A resultType of 0 is treated as success. When face pay was already on, the
				// caller gets RESULT_OPENED_FROM_VOICE; otherwise it gets RESULT_OK.
				if (result != null && result.getResultType() == 0) {
					if(status != null && status.getOnOff() != STATUS_OFF){
						setResult(RESULT_OPENED_FROM_VOICE);
					} else {
						setResult(RESULT_OK);
					}
					finish();
				} else {
					showFailureToast();
				}
			} else if (requestCode == REQUEST_CLOSE) {
				Map<String, Object> params = new HashMap<>();
				params.put("onRequestSucc", "true");
				AnalyticsTracker.logCustom("detect_close_request_time", "" + (System.currentTimeMillis() - closeRequestTime), params);
				hideProgress();
				FacePayOpenResult result = (FacePayOpenResult) data;
				// On success RESULT_OPENED goes to the caller; otherwise a close-failed toast is
				// shown and the screen stays open.
				if (result != null && result.getResultType() == 0) {
					setResult(RESULT_OPENED);
					finish();
				} else {
					DialogToast.showToast(this, R.string.facepay_close_failed,
							null,
							DialogToast.ToastType.TOAST_TYPE_EXCEPTION, false);
				}
			} else if (requestCode == REQUEST_CHECK_PASSWORD) {
				hideProgress();
				FacePayPswVerifyResult result = (FacePayPswVerifyResult) data;
				// A verifySuccess of 1 continues to the save request. Any other value shows the
				// token-exception toast. A null result only hides progress.
				if (result != null) {
					if (result.getVerifySuccess() == 1) {
						requestFacePaySave();
					} else {
						DialogToast.showToast(this, getString(R.string.facepay_open_password_token_exception));
					}
				}
			}
		}
	}

	/**
	 * @param bankcards 根据请求状态更新银行卡区域的样式
	 */
	private void updateBankcards(ArrayList<FacePayBankcard> bankcards) {
		if (PatchProxy.isSupport(new Object[]{bankcards}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ArrayList.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{bankcards}, this, changeQuickRedirect, false, "", new Class[]{ArrayList.class}, void.class);
		} else {
			if (!CollectionUtils.isEmpty(bankcards)) {
				for (FacePayBankcard bankcard : bankcards) {
					if (bankcard.getSelected() == BANK_SELECTED) {
						if (defaultBankcard == null) {
							defaultBankcard = bankcard;
						}
						showSelectedBankcard(bankcard);
						setButtonMode(faceOpened ? BUTTON_MODE_SAVE : BUTTON_MODE_OPEN);
						return;
					}
				}
				if (bankcards.size() == 1) {
					if (defaultBankcard == null) {
						defaultBankcard = bankcards.get(0);
					}
					showSelectedBankcard(bankcards.get(0));
					setButtonMode(faceOpened ? BUTTON_MODE_SAVE : BUTTON_MODE_OPEN);

				} else {
					cardLayout.setVisibility(View.GONE);
					setButtonMode(BUTTON_MODE_SETTING);
				}
			} else {
				cardLayout.setOnClickListener(null);
				cardLayout.setVisibility(View.GONE);
				setButtonMode(BUTTON_MODE_ADD);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, void.class);
		}else {
			int id = v.getId();
			if (id == R.id.facepay_rescan) {
				AnalyticsTracker.logEvent("",
						"", new AnalyticsTracker.ParamsBuilder().add("time", "" + System.currentTimeMillis()).build(),
						AnalyticsTracker.EventType.CLICK, -1);
				startFaceDetect();
			} else if (id == R.id.facepay_save_id) {
				AnalyticsTracker.logEvent("",
						"", new AnalyticsTracker.ParamsBuilder().add("time", "" + System.currentTimeMillis()).add("title", saveButton.getText()).build(),
						AnalyticsTracker.EventType.CLICK, -1);
				if (buttonMode == BUTTON_MODE_OPEN
						|| buttonMode == BUTTON_MODE_SAVE) {
					onSaveButtonClick();
				} else if (buttonMode == BUTTON_MODE_ADD) {
					openBankcardBinding();
				} else if (buttonMode == BUTTON_MODE_SETTING) {
					showBankcardDialog();
				}
			} else if (id == R.id.facepay_card_layout) {
				showBankcardDialog();
			} else if (id == R.id.facepay_protocol) {
				if (status != null && !TextUtils.isEmpty(status.getUserAgreementLink())) {
					UrlRouter.openUrl(this, status.getUserAgreementLink());
				}
			}
		}
	}

	/**
	 * 照片或银行卡有变化时先验证支付密码再保存，否则直接退出
	 */
	private void onSaveButtonClick() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		}else {
			if (!TextUtils.isEmpty(photoBase64) || defaultBankcard != selectedBankcard) {
				if (selectedBankcard == null) {
					// No card yet (the card list has not come): pick or add one first
					showBankcardDialog();
				} else {
					startPasswordVerify();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "", new Class[]{int.class}, void.class);
		}else {
			if (requestCode == REQUEST_OPEN_OR_CLOSE
					|| requestCode == REQUEST_CLOSE
					|| requestCode == REQUEST_CHECK_PASSWORD) {
				showProgress();
			}
		}
	}

	@Override
	public void onRequestFinal(int requestCode) {
		if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "", new Class[]{int.class}, void.class);
		}else {
			if (requestCode == REQUEST_OPEN_OR_CLOSE
					|| requestCode == REQUEST_CLOSE) {
				hideProgress();
			}
		}
	}

	@Override
	public void onRequestException(int requestCode, Exception e) {
		if (PatchProxy.isSupport(new Object[]{requestCode, e}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class, Exception.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{requestCode, e}, this, changeQuickRedirect, false, "", new Class[]{int.class, Exception.class}, void.class);
		}else {
			Map<String, Object> params = new HashMap<>();
			params.put("onRequestException", e.getMessage());
			if (requestCode == REQUEST_OPEN_OR_CLOSE) {
				AnalyticsTracker.logCustom("detect_save_request_time", "" + (System.currentTimeMillis() - saveRequestStartTime), params);
				showFailureToast();
			}
			if (requestCode == REQUEST_CLOSE) {
				AnalyticsTracker.logCustom("detect_close_request_time", "" + (System.currentTimeMillis() - closeRequestTime), params);
				DialogToast.showToast(this, getString(R.string.face_pay_net_error));
			}
			if (requestCode == REQUEST_CHECK_PASSWORD) {
				hideProgress();
				AnalyticsTracker.logCustom("detect_close_request_time", "" + (System.currentTimeMillis() - closeRequestTime), params);
				DialogToast.showToast(this, getString(R.string.face_pay_net_error));
			}
		}
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", new Class[]{int.class, int.class, Intent.class}, void.class);
		}else {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == FACE_PAY_DETECT_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// A photo came back, so cancelling a later rescan no longer closes the
						// screen.
						finishOnCancel = false;
						photoPath = data.getStringExtra("face_pay_photo_path");
						// Decodes a sampled bitmap sized to facepay_show_photo_size in both
						// dimensions. The rounded copy is shown, and the unrounded bitmap is
						// compressed for upload.
						Bitmap photoBitmap = BitmapUtils.decodeSampledBitmap(photoPath,
								(int) getResources().getDimension(R.dimen.facepay_show_photo_size),
								(int) getResources().getDimension(R.dimen.facepay_show_photo_size));
						Bitmap bitmap = ImageLoader.toRoundCorner(photoBitmap, DensityUtils.dip2px(FacePayOpenResultManagerActivity.this, 4), DensityUtils.dip2px(FacePayOpenResultManagerActivity.this, 0));
						if (bitmap != null) {
							idImage.setImageBitmap(bitmap);
							checkedIcon.setVisibility(View.VISIBLE);
							scanTips.setText(getString(R.string.conch_face_pay_scan_done));
						} else {
							checkedIcon.setVisibility(View.GONE);
						}
						ByteArrayOutputStream stream = null;
						// Any exception while compressing, including from a null bitmap, is
						// printed and leaves photoBase64 unchanged; the stream is closed in
						// finally.
						try {
							stream = new ByteArrayOutputStream();
							photoBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
							byte[] bytes = stream.toByteArray();
							photoBase64 = Base64.encodeToString(bytes, 0);

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (stream != null) {
								try {
									stream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} else if (resultCode == RESULT_CANCELED) {
					// Sets RESULT_CANCELED in both cases, but finishes only when capture was
					// started automatically by onCreate.
					setResult(RESULT_CANCELED);
					if (finishOnCancel) {
						finish();
					}
				}
			} else if (requestCode == REQUEST_BINDING_BANK_CARD) {
				// An OK result carries a "password_token" extra that goes to the server check; any
				// other result shows a verify-failed toast.
				if (resultCode == RESULT_OK) {
					String passwordToken = data.getStringExtra("password_token");
					verifyPayPassword(passwordToken);
				} else {
					DialogToast.showToast(this, getString(R.string.facepay_open_verify_password_failed));
				}
			}
		}
	}

	@Override
	public void onAddClicked() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		} else {
			openBankcardBinding();
		}
	}
	/**
	 * 向服务器校验刷脸支付密码
	 */
	private void verifyPayPassword(String passwordToken) {
		if (PatchProxy.isSupport(new Object[]{passwordToken}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{passwordToken}, this, changeQuickRedirect, false, "", new Class[]{String.class}, void.class);
		}else {
			PayRequestErrorHandler.getInstance().getRequestService(FacePayOpenService.class, this, REQUEST_CHECK_PASSWORD).verifyPayPsw(passwordToken);
		}
	}



	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
		}else {
			PhotoFileUtils.deletePhoto(photoPath, true);
			super.onDestroy();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Menu.class}, boolean.class)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "", new Class[]{Menu.class}, boolean.class);
		}else {
			// Inflate the menu; this adds items to the action bar if it is present.
			if (faceOpened) {
				getMenuInflater().inflate(R.menu.facepayopen__result_manager_menu, menu);
			}
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MenuItem.class}, boolean.class)) {
			ret = (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "", new Class[]{MenuItem.class}, boolean.class);
		} else {
			int id = item.getItemId();

			if (id == R.id.action_options) {
				// Built once: a full-width sheet at the bottom with zero decor padding, holding
				// three items: usage guide, close face pay, and cancel.
				if (optionsDialog == null) {
					optionsDialog = new Dialog(this, R.style.facepayopen__popWindowDialogTheme);
					View root = LayoutInflater.from(this).inflate(R.layout.facepayopen__menu_layout, null);
					Window dialogWindow = optionsDialog.getWindow();
					dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框靠近底部显示
					dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//设置对话框自身的padding为0

					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

					dialogWindow.setAttributes(lp);
					optionsDialog.setContentView(root);
					root.findViewById(R.id.menu_use_method).setOnClickListener(new View.OnClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(View v) {
							if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, void.class);
							} else {
								// The guide page gets the feedback link and shop list only when
								// status is non-null.
								Intent intent = new Intent(FacePayOpenResultManagerActivity.this, FacePayOpenStrategyActivity.class);
								intent.setPackage(getPackageName());
								if (status != null) {
									intent.putExtra(FacePayOpenStrategyActivity.questionUrlKey, status.getUserFeedbackLink());
									intent.putExtra(FacePayOpenStrategyActivity.shopListKey, status.getShopList());
								}
								startActivity(intent);
								optionsDialog.dismiss();
							}
						}
					});
					root.findViewById(R.id.menu_close_face_pay).setOnClickListener(new View.OnClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(View v) {
							if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, void.class);
							} else {
								// Closing asks for confirmation first; the options sheet is
								// dismissed straight away while the confirm dialog stays up.
								new DialogFactory.DialogBuilder(FacePayOpenResultManagerActivity.this).setMessage(getString(R.string.conch_face_close_id_tips))
										.setLeftButton(getString(R.string.conch_close), new PayDialog.OnButtonClickListener() {
											public static ChangeQuickRedirect changeQuickRedirect;

											@Override
											public void onClick(Dialog dialog) {
												if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
													PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, void.class);
												} else {
													// The start time is recorded before the request is
													// sent; success and exception handlers log the
													// duration from it.
													closeRequestTime = System.currentTimeMillis();
													AnalyticsTracker.logCustom("detect_close_request_start", "" + closeRequestTime, null);
													PayRequestErrorHandler.getInstance().getRequestService(FacePayOpenService.class, FacePayOpenResultManagerActivity.this, REQUEST_CLOSE).closeFacePay();
												}
											}
										}).setRightButton(getString(R.string.conch_face_think_again), new PayDialog.OnButtonClickListener() {
									@Override
									public void onClick(Dialog dialog) {
									}
								}).build().show();
								optionsDialog.dismiss();

							}
						}
					});
					root.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(View v) {
							if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, void.class)) {
								PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, void.class);
							} else {
								optionsDialog.dismiss();
							}
						}
					});
				}
				optionsDialog.show();
				ret = true;
			} else {
				ret = super.onOptionsItemSelected(item);
			}
		}

		return ret;
	}
}
