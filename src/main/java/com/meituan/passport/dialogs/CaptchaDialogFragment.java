/*
 * Shows an image-captcha dialog when a PassportException carries one of four codes, and turns what
 * the user types into a retried request. handleCaptchaError adds the fragment and then flatMaps
 * the first value of its captchaSubject through the caller's func1. The confirm button feeds the
 * typed text into that subject, and cancelling feeds an empty string. Inside the dialog, a refresh
 * stream fires once at creation and again on image taps; it drives captcha loads through
 * switchMap, and their results, held in a PublishSubject, update the bitmap, the loading view and
 * the image visibility. The constructor, the static block and every method that does more than
 * forward first ask PatchProxy whether to dispatch the call elsewhere.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.passport.BooleanMapper;
import com.meituan.passport.R;
import com.meituan.passport.RxDialogFragment;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.oauth.UserInfoSource;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;
import rx.Notification;
import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * The public static methods forward unchanged to private ones with the same parameters.
 */
@Deprecated
public class CaptchaDialogFragment extends RxDialogFragment {
    /**
     * Every PatchProxy.isSupport and accessDispatch call in this class reads this static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The key for the message string resource in the fragment arguments. handleCaptchaError writes
     * it and onCreateDialog reads it; its value is set in the static block.
     */
    private static String messageKey;
    /**
     * Carries the captcha the user submitted, or an empty string after a cancel. It is a
     * PublishSubject, so a subscriber sees only values sent after it subscribes.
     */
    private rx.subjects.PublishSubject<String> captchaSubject;

    public CaptchaDialogFragment() {
        // When PatchProxy.isSupport reports a handler for this call, accessDispatch runs instead
        // and the rest of the body is skipped, including creating the subject. The same guard
        // opens each non-forwarding method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5846ca06634dc97404dc26e30bfad0dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5846ca06634dc97404dc26e30bfad0dd", new Class[0], Void.TYPE);
            return;
        }
        this.captchaSubject = rx.subjects.PublishSubject.create();
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fb1d2a250f964d15768bdbbee4426212", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fb1d2a250f964d15768bdbbee4426212", new Class[0], Void.TYPE);
        } else {
            messageKey = "message";
        }
    }

    /**
     * Returns a stream that emits what func1 produces for the entered captcha when th matches one
     * of the listed codes. Any other throwable, including a non-PassportException, comes back as
     * Observable.error(th), so callers can pass every error through here.
     */
    public static <T> Observable<T> handleCaptchaError(Throwable th, FragmentActivity fragmentActivity, final Func1<String, Observable<T>> func1) {
        if (PatchProxy.isSupport(new Object[]{th, fragmentActivity, func1}, null, changeQuickRedirect, true, "300a477d81e6a85de8bca6f73dfe7b39", 4611686018427387904L, new Class[]{Throwable.class, FragmentActivity.class, Func1.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{th, fragmentActivity, func1}, null, changeQuickRedirect, true, "300a477d81e6a85de8bca6f73dfe7b39", new Class[]{Throwable.class, FragmentActivity.class, Func1.class}, Observable.class);
        }
        // Error codes that ask the user to enter an image captcha
        if ((th instanceof PassportException) && (101039 == ((PassportException) th).code || 101040 == ((PassportException) th).code || 101091 == ((PassportException) th).code || 101092 == ((PassportException) th).code)) {
            CaptchaDialogFragment captchaDialogFragment = new CaptchaDialogFragment();
            // The message starts as the generic prompt, and the switch replaces it only for 101040
            // and 101092. For example, code 101039 keeps
            // passport_safety_verify_click_change_image, while 101092 shows
            // passport_captcha_error.
            int messageRes = R.string.passport_safety_verify_click_change_image;
            switch (((PassportException) th).code) {
                case 101040:
                case 101092:
                    messageRes = R.string.passport_captcha_error;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(messageKey, messageRes);
            captchaDialogFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state; the transaction can then be lost if that state is restored. The tag is
            // "captcha".
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(captchaDialogFragment, "captcha").commitAllowingStateLoss();
            // Nothing is requested until the user submits. captchaInputStream takes one value, so
            // the flatMap runs at most once per dialog.
            return captchaDialogFragment.captchaInputStream().flatMap(CaptchaStringWithActivityFunc.create(func1, fragmentActivity));
        }
        return Observable.error(th);
    }

    private static Boolean isTextEmpty(EditText editText, Void click) {
        return PatchProxy.isSupport(new Object[]{editText, click}, null, changeQuickRedirect, true, "05c65c80e94a6d7f173ea717da5e7600", 4611686018427387904L, new Class[]{EditText.class, Void.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{editText, click}, null, changeQuickRedirect, true, "05c65c80e94a6d7f173ea717da5e7600", new Class[]{EditText.class, Void.class}, Boolean.class) : Boolean.valueOf(TextUtils.isEmpty(editText.getText()));
    }

    private static Boolean isAlwaysTrue(Object obj) {
        return PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "45bc253e04fdd79e847fe753ed9cf3d5", 4611686018427387904L, new Class[]{Object.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "45bc253e04fdd79e847fe753ed9cf3d5", new Class[]{Object.class}, Boolean.class) : Boolean.valueOf(true);
    }

    /**
     * retry(0L) resubscribes zero times, so the first failure of the primary call goes straight to
     * onErrorResumeNext.
     */
    private static Observable requestCaptchaImage(CaptchaApi captchaApi, String uuid) {
        // Errors from the primary captcha call go to CaptchaErrorAction built with the same uuid.
        // requestBackupCaptchaImage takes that uuid with a Throwable and asks the backup CaptchaApi
        // instead.
        return PatchProxy.isSupport(new Object[]{captchaApi, uuid}, null, changeQuickRedirect, true, "541a1c8fe1a9c15c32ecb5165dcfdc8b", 4611686018427387904L, new Class[]{CaptchaApi.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{captchaApi, uuid}, null, changeQuickRedirect, true, "541a1c8fe1a9c15c32ecb5165dcfdc8b", new Class[]{CaptchaApi.class, String.class}, Observable.class) : captchaApi.captcha(uuid).retry(0L).onErrorResumeNext(CaptchaErrorAction.create(uuid));
    }

    /**
     * A public entry point to requestCaptchaImage with the same arguments.
     */
    public static Observable requestCaptcha(CaptchaApi captchaApi, String uuid) {
        return requestCaptchaImage(captchaApi, uuid);
    }

    /**
     * Uses TextUtils.isEmpty, so it is false for both null and "" and true otherwise. For example,
     * "ab3k" gives true.
     */
    private static Boolean hasText(String text) {
        return PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "ee59bccb1f9776e4af9d172a48f66386", 4611686018427387904L, new Class[]{String.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "ee59bccb1f9776e4af9d172a48f66386", new Class[]{String.class}, Boolean.class) : Boolean.valueOf(!TextUtils.isEmpty(text));
    }

    /**
     * The same test as hasText, kept as a separate function.
     */
    private static Boolean hasNonEmptyText(String text) {
        return PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "aeb49063191396933bd2ee92d13e3f2d", 4611686018427387904L, new Class[]{String.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "aeb49063191396933bd2ee92d13e3f2d", new Class[]{String.class}, Boolean.class) : Boolean.valueOf(!TextUtils.isEmpty(text));
    }

    /**
     * materialize wraps each onNext, onError and onCompleted of the user-info-driven captcha
     * request in a Notification. A failure therefore reaches subscribers as an item followed by
     * completion, never as onError.
     */
    private static Observable loadCaptchaOnDemand(UserInfoSource userInfoSource, CaptchaApi captchaApi, Object obj) {
        return PatchProxy.isSupport(new Object[]{userInfoSource, captchaApi, obj}, null, changeQuickRedirect, true, "8c1230bc7e90d71c048b1e4112201a4e", 4611686018427387904L, new Class[]{UserInfoSource.class, CaptchaApi.class, Object.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{userInfoSource, captchaApi, obj}, null, changeQuickRedirect, true, "8c1230bc7e90d71c048b1e4112201a4e", new Class[]{UserInfoSource.class, CaptchaApi.class, Object.class}, Observable.class) : userInfoSource.observeUserInfo().flatMap(CaptchaRequestFunc.create(captchaApi)).materialize();
    }

    public static Observable fetchCaptchaOnDemand(UserInfoSource userInfoSource, CaptchaApi captchaApi, Object obj) {
        return loadCaptchaOnDemand(userInfoSource, captchaApi, obj);
    }

    /**
     * Builds the CaptchaApi from ApiService's backup instance and sends the same uuid to
     * captchaBackup. The throwable that triggered the fallback does not change the request.
     */
    private static Observable requestBackupCaptchaImage(String uuid, Throwable th) {
        return PatchProxy.isSupport(new Object[]{uuid, th}, null, changeQuickRedirect, true, "07d0eb002eaa38f4f55747a6700756fb", 4611686018427387904L, new Class[]{String.class, Throwable.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{uuid, th}, null, changeQuickRedirect, true, "07d0eb002eaa38f4f55747a6700756fb", new Class[]{String.class, Throwable.class}, Observable.class) : ApiService.getInstance().createBackUp(CaptchaApi.class).captchaBackup(uuid);
    }

    public static Observable requestBackupCaptcha(String uuid, Throwable th) {
        return requestBackupCaptchaImage(uuid, th);
    }

    /**
     * Returns false for every notification, whatever its kind.
     */
    private static Boolean checkPending(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "c654d83417d04d18e1210c78d6035685", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "c654d83417d04d18e1210c78d6035685", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(false);
    }

    /**
     * A public entry point to checkPending; the result is always false.
     */
    public static Boolean alwaysFalse(Notification notification) {
        return checkPending(notification);
    }

    /**
     * True for the terminal kinds. For example, an onError or onCompleted Notification gives true,
     * and an onNext Notification gives false.
     */
    private static Boolean hasError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "af904fe93d80c895f15483c6ea422012", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "af904fe93d80c895f15483c6ea422012", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    /**
     * true maps to View.INVISIBLE and false to View.VISIBLE. INVISIBLE keeps the view's space in
     * the layout, so hiding it does not resize the dialog.
     */
    private static Integer toInvisibility(Boolean bool) {
        // toVisibility below is its exact inverse.
        return PatchProxy.isSupport(new Object[]{bool}, null, changeQuickRedirect, true, "8dd82a170cd1d86910eb8c8d45555be1", 4611686018427387904L, new Class[]{Boolean.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{bool}, null, changeQuickRedirect, true, "8dd82a170cd1d86910eb8c8d45555be1", new Class[]{Boolean.class}, Integer.class) : Integer.valueOf(bool.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    private static Integer toVisibility(Boolean bool) {
        return PatchProxy.isSupport(new Object[]{bool}, null, changeQuickRedirect, true, "3a2f38e03afa73504b7242ba88c3879a", 4611686018427387904L, new Class[]{Boolean.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{bool}, null, changeQuickRedirect, true, "3a2f38e03afa73504b7242ba88c3879a", new Class[]{Boolean.class}, Integer.class) : Integer.valueOf(!bool.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The click value is ignored; the text is read at the moment of each call, so it reflects what
     * the field holds when confirm is tapped.
     */
    private static String getTextValue(EditText editText, Void click) {
        return PatchProxy.isSupport(new Object[]{editText, click}, null, changeQuickRedirect, true, "be4c9b4e791b09e22ed8073e2f85671d", 4611686018427387904L, new Class[]{EditText.class, Void.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{editText, click}, null, changeQuickRedirect, true, "be4c9b4e791b09e22ed8073e2f85671d", new Class[]{EditText.class, Void.class}, String.class) : editText.getText().toString();
    }

    /**
     * Clears the field; the second argument is ignored, so any stream item can trigger it.
     */
    private static void resetText(EditText editText, Object obj) {
        if (PatchProxy.isSupport(new Object[]{editText, obj}, null, changeQuickRedirect, true, "c1b3a0723eb32dcb9168d5396f05a281", 4611686018427387904L, new Class[]{EditText.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, obj}, null, changeQuickRedirect, true, "c1b3a0723eb32dcb9168d5396f05a281", new Class[]{EditText.class, Object.class}, Void.TYPE);
        } else {
            editText.setText("");
        }
    }

    /**
     * A public entry point to resetText.
     */
    public static void clearText(EditText editText, Object obj) {
        resetText(editText, obj);
    }

    private static Observable requestCaptchaIfPresent(Func1 func1, FragmentActivity fragmentActivity, String captcha) {
        // An empty or null captcha gives Observable.empty() without calling func1. Errors from func1
        // are handed to CaptchaThrowableFunc, built with the same activity and func1.
        return PatchProxy.isSupport(new Object[]{func1, fragmentActivity, captcha}, null, changeQuickRedirect, true, "035249642b591b3794f198dfb0267f21", 4611686018427387904L, new Class[]{Func1.class, FragmentActivity.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{func1, fragmentActivity, captcha}, null, changeQuickRedirect, true, "035249642b591b3794f198dfb0267f21", new Class[]{Func1.class, FragmentActivity.class, String.class}, Observable.class) : TextUtils.isEmpty(captcha) ? Observable.empty() : ((Observable) func1.call(captcha)).onErrorResumeNext(CaptchaThrowableFunc.create(fragmentActivity, func1));
    }

    /**
     * A public entry point to requestCaptchaIfPresent; the same empty-captcha rule applies.
     */
    public static Observable requestCaptchaIfNotEmpty(Func1 func1, FragmentActivity fragmentActivity, String captcha) {
        return requestCaptchaIfPresent(func1, fragmentActivity, captcha);
    }

    public static Boolean isNotEmptyText(String text) {
        return hasText(text);
    }

    public static Boolean isTextEmptyCheck(EditText editText, Void click) {
        return isTextEmpty(editText, click);
    }

    public static Boolean isAlwaysTrueValue(Object obj) {
        return isAlwaysTrue(obj);
    }

    /**
     * Sends the new error back through handleCaptchaError. If the retried request fails again with
     * one of the listed codes, for example 101040, a new dialog opens with passport_captcha_error;
     * other errors pass through as Observable.error.
     */
    private static Observable retryCaptchaFallback(FragmentActivity fragmentActivity, Func1 func1, Throwable th) {
        return PatchProxy.isSupport(new Object[]{fragmentActivity, func1, th}, null, changeQuickRedirect, true, "bfe6d6b8b0b29bbd189b2676a682ffbd", 4611686018427387904L, new Class[]{FragmentActivity.class, Func1.class, Throwable.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{fragmentActivity, func1, th}, null, changeQuickRedirect, true, "bfe6d6b8b0b29bbd189b2676a682ffbd", new Class[]{FragmentActivity.class, Func1.class, Throwable.class}, Observable.class) : handleCaptchaError(th, fragmentActivity, func1);
    }

    public static Observable retryCaptchaOnError(FragmentActivity fragmentActivity, Func1 func1, Throwable th) {
        return retryCaptchaFallback(fragmentActivity, func1, th);
    }

    public static Boolean isNotEmpty(String text) {
        return hasNonEmptyText(text);
    }

    public static Boolean hasErrorState(Notification notification) {
        return hasError(notification);
    }

    public static Integer toInvisibilityFlag(Boolean bool) {
        return toInvisibility(bool);
    }

    public static Integer toVisibilityFlag(Boolean bool) {
        return toVisibility(bool);
    }

    public static String readTextValue(EditText editText, Void click) {
        return getTextValue(editText, click);
    }

    /**
     * take(1) completes after the first value, so a later confirm or cancel does not reach the
     * flatMap in handleCaptchaError.
     */
    private Observable<String> captchaInputStream() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7535c6abac5ce5a66920064c4c91999f", 4611686018427387904L, new Class[0], Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7535c6abac5ce5a66920064c4c91999f", new Class[0], Observable.class) : this.captchaSubject.take(1);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "b7cca068bc3b00388022a6a872fd85a0", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "b7cca068bc3b00388022a6a872fd85a0", new Class[]{Bundle.class}, Dialog.class);
        }
        // The confirm and cancel buttons get null listeners here; confirm clicks are handled in
        // bindListeners instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.passport_entry_image_content);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent; handleCaptchaError always sets it.
            builder.setMessage(getArguments().getInt(messageKey));
        }
        UserInfoSource userInfoSource = OAuthManager.getInstance().getUserInfoSource();
        CaptchaApi captchaApi = ApiService.getInstance().create(CaptchaApi.class);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.passport_dialog_captcha, null);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 24dp in pixels. For example, on a
        // display with density 2.0 it gives 48, used for the left and right padding only.
        int padding = (int) TypedValue.applyDimension(1, 24.0f, getResources().getDisplayMetrics());
        contentView.setPadding(padding, 0, padding, 0);
        builder.setView(contentView).setPositiveButton(R.string.passport_confirm, (DialogInterface.OnClickListener) null).setNegativeButton(R.string.passport_cancel, (DialogInterface.OnClickListener) null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.captcha_image);
        View loadingView = contentView.findViewById(R.id.captcha_loading_progress);
        EditText editText = (EditText) contentView.findViewById(R.id.captcha);
        // Holds the outcome of each captcha load. The refresh pipeline below pushes into it, and
        // it also feeds back into that pipeline through zipRetry.
        rx.subjects.PublishSubject captchaResults = rx.subjects.PublishSubject.create();
        // share() lets the several subscribers of refreshStream use one click listener on the
        // image. startWith adds one item for each subscriber, so a captcha loads as soon as the
        // dialog is built, without a tap.
        Observable refreshStream = RxOperators.zipRetry(RxView.clicks(imageView).share(), captchaResults).cast(Object.class).startWith(new Object());
        // switchMap drops the pending load when a newer refresh arrives, so only the latest
        // request's result reaches captchaResults. captchaResults is subscribed as an Observer, so
        // an onError or onCompleted from this chain would end it.
        refreshStream.switchMap(CaptchaResultFunc.create(userInfoSource, captchaApi)).compose(lifecycleTransformer()).subscribe((Observer) captchaResults);
        // Only results that pass BooleanMapper and are converted by CaptchaResultExtractor reach
        // ImageBitmapSetter on the image view.
        captchaResults.filter(BooleanMapper.getInstance()).map(CaptchaResultExtractor.getInstance()).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(ImageBitmapSetter.create(imageView)));
        Observable loadingStream = refreshStream.map(CaptchaDialogAction.getInstance()).mergeWith(captchaResults.filter(CaptchaResultAction.getInstance()).map(CaptchaStatusAction.getInstance()));
        // Each refresh, including the initial startWith item, runs EditTextSetter on the input
        // field.
        refreshStream.compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(EditTextSetter.create(editText)));
        loadingStream.map(CaptchaToggleAction.getInstance()).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(ViewVisibilityAction.create(loadingView)));
        loadingStream.map(CaptchaBooleanFunc.getInstance()).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(ImageViewVisibilityAction.create(imageView)));
        AlertDialog dialog = builder.create();
        // The show listener receives this fragment, the dialog and the field. getButton returns a
        // button only once the dialog has been shown, so confirm-button wiring cannot happen in
        // this method.
        dialog.setOnShowListener(CaptchaDialogShowListener.create(this, dialog, editText));
        // This subscription is made on each call to onCreateDialog and, unlike the ones above, is
        // not passed through lifecycleTransformer().
        this.captchaSubject.filter(CaptchaStringFunc.getInstance()).subscribe(RxOperators.actionSubscriber(CaptchaStringAction.create(this)));
        return dialog;
    }

    private void bindListeners(AlertDialog alertDialog, EditText editText, DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{alertDialog, editText, dialogInterface}, this, changeQuickRedirect, false, "cfd36f0cfc10cb102d51c787a2151429", 4611686018427387904L, new Class[]{AlertDialog.class, EditText.class, DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{alertDialog, editText, dialogInterface}, this, changeQuickRedirect, false, "cfd36f0cfc10cb102d51c787a2151429", new Class[]{AlertDialog.class, EditText.class, DialogInterface.class}, Void.TYPE);
            return;
        }
        // getButton(-1) is DialogInterface.BUTTON_POSITIVE. share() gives both subscribers below
        // one click listener, and bindUntilEvent completes the clicks when the view is destroyed.
        Observable confirmClicks = RxView.clicks(alertDialog.getButton(-1)).share().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        // Each confirm click is tested against the field by CaptchaEditTextFunc, and clicks that
        // pass run CaptchaVoidAction for this fragment.
        confirmClicks.filter(CaptchaEditTextFunc.create(editText)).subscribe(RxOperators.actionSubscriber(CaptchaVoidAction.create(this)));
        // Clicks are mapped to the field's text and filtered before going into captchaSubject.
        // Because the subject is subscribed as an Observer, completion at DESTROY_VIEW also
        // completes it, and a pending captchaInputStream then ends without a value.
        confirmClicks.map(CaptchaEditTextVoidFunc.create(editText)).filter(CaptchaStringAltFunc.getInstance()).subscribe((Observer) this.captchaSubject);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "07418ce1e3f67dabf2503a7323202650", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "07418ce1e3f67dabf2503a7323202650", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // After the base cancel handling, an empty string is sent. requestCaptchaIfPresent
        // completes without calling func1 when it is given an empty captcha.
        super.onCancel(dialogInterface);
        this.captchaSubject.onNext("");
    }

    /**
     * A static bridge to onSubmitText for callers outside the instance.
     */
    public static void submitText(CaptchaDialogFragment captchaDialogFragment, String text) {
        captchaDialogFragment.onSubmitText(text);
    }

    /**
     * Dismisses the dialog; the text argument is not used here. dismiss() does not call onCancel,
     * so no empty string is sent on this path.
     */
    private void onSubmitText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ceb57afd2e057c4a040767b928add36c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ceb57afd2e057c4a040767b928add36c", new Class[]{String.class}, Void.TYPE);
        } else {
            dismiss();
        }
    }

    /**
     * A static bridge to showCaptchaNullMessage.
     */
    public static void dispatchNullCaptcha(CaptchaDialogFragment captchaDialogFragment, Void click) {
        captchaDialogFragment.showCaptchaNullMessage(click);
    }

    /**
     * The snackbar is attached to the dialog window's decor view, so it appears over the dialog
     * rather than over the activity behind it. getDialog() must be non-null, so this works only
     * while the dialog exists.
     */
    private void showCaptchaNullMessage(Void click) {
        if (PatchProxy.isSupport(new Object[]{click}, this, changeQuickRedirect, false, "b801900998efde098dc494a5b7c1caae", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{click}, this, changeQuickRedirect, false, "b801900998efde098dc494a5b7c1caae", new Class[]{Void.class}, Void.TYPE);
        } else {
            SnackbarFactory.makeSnackbarFromView(getDialog().getWindow().getDecorView(), R.string.passport_captcha_is_null).show();
        }
    }

    /**
     * A static bridge to bindListeners; it must be called after the dialog is shown so the
     * positive button exists.
     */
    public static void bindDialogListeners(CaptchaDialogFragment captchaDialogFragment, AlertDialog alertDialog, EditText editText, DialogInterface dialogInterface) {
        captchaDialogFragment.bindListeners(alertDialog, editText, dialogInterface);
    }
}
