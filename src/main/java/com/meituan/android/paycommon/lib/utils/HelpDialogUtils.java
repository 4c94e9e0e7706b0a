/*
 * Builds and shows a help dialog from a fixed layout, showing or hiding the title, image, function
 * button and divider depending on which texts and URL are non-empty. The two short overloads fill
 * the missing arguments with null and forward to the full one. Button clicks arrive back through
 * onFunctionClick and onConfirmClick, which each call the supplied callback, if any, and then
 * dismiss the dialog.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HelpDialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for both buttons; onConfirm receives the dialog before it is dismissed.
     */
    public interface DialogCallback {
        void onConfirm(Dialog dialog);
    }

    /**
     * No title and no image; otherwise the same as the full overload.
     */
    public static void showHelpDialog(Context context, String content, String functionText, DialogCallback functionCallback, String confirmText, DialogCallback confirmCallback) {
        if (PatchProxy.isSupport(new Object[]{context, content, functionText, functionCallback, confirmText, confirmCallback}, null, changeQuickRedirect, true, "58734752926f5b43f1651fceb7b6c764", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, DialogCallback.class, String.class, DialogCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, content, functionText, functionCallback, confirmText, confirmCallback}, null, changeQuickRedirect, true, "58734752926f5b43f1651fceb7b6c764", new Class[]{Context.class, String.class, String.class, DialogCallback.class, String.class, DialogCallback.class}, Void.TYPE);
            return;
        }
        showHelpDialog(context, (String) null, content, (String) null, functionText, functionCallback, confirmText, confirmCallback);
    }

    /**
     * Function text, confirm text and both callbacks are null, so no function button appears and
     * the confirm button keeps its layout text and only dismisses.
     */
    public static void showHelpDialog(Context context, String title, String content, String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{context, title, content, imageUrl}, null, changeQuickRedirect, true, "cdd079746a5d0efb818e0b4f2b8b76b6", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, title, content, imageUrl}, null, changeQuickRedirect, true, "cdd079746a5d0efb818e0b4f2b8b76b6", new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        showHelpDialog(context, title, content, imageUrl, (String) null, (DialogCallback) null, (String) null, (DialogCallback) null);
    }

    /**
     * Returns without showing anything when content is null or empty or context is null. A
     * PayBaseActivity context is also skipped while finishing or destroyed, but any other Context
     * is shown without that check.
     */
    public static void showHelpDialog(Context context, String title, String content, String imageUrl, String functionText, DialogCallback functionCallback, String confirmText, DialogCallback confirmCallback) {
        if (PatchProxy.isSupport(new Object[]{context, title, content, imageUrl, functionText, functionCallback, confirmText, confirmCallback}, null, changeQuickRedirect, true, "8119dc9c5e776c3fdc791752ab89b7bb", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogCallback.class, String.class, DialogCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, title, content, imageUrl, functionText, functionCallback, confirmText, confirmCallback}, null, changeQuickRedirect, true, "8119dc9c5e776c3fdc791752ab89b7bb", new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogCallback.class, String.class, DialogCallback.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(content) || context == null) {
        } else {
            // Skip showing when the hosting activity is finishing or already destroyed
            if (!(context instanceof PayBaseActivity) || (!((PayBaseActivity) context).isFinishing() && !((PayBaseActivity) context).isActivityDestroyed())) {
                // The dialog is created before the buttons are wired so their listeners can hold a
                // reference to it.
                Dialog dialog = new Dialog(context, R.style.paycommon__transparent_dialog);
                // Inflated with no parent, so the size is given later through setContentView.
                View contentView = View.inflate(context, R.layout.paycommon__help_dialog, (ViewGroup) null);
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) contentView.findViewById(R.id.title)).setText(title);
                } else {
                    // GONE, so an empty title takes no space.
                    contentView.findViewById(R.id.title).setVisibility(View.GONE);
                }
                ((TextView) contentView.findViewById(R.id.content)).setText(content);
                ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The image is shown only when a URL is given; otherwise it is hidden with GONE.
                    imageView.setVisibility(View.VISIBLE);
                    GifImageLoader.loadGif(imageUrl, imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Visibility is only changed on this path, so with empty function text the button
                // keeps the visibility set in the layout.
                if (!TextUtils.isEmpty(functionText)) {
                    TextView textView = (TextView) contentView.findViewById(R.id.function_btn);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(functionText);
                    // With a null functionCallback, tapping the function button just dismisses the
                    // dialog.
                    textView.setOnClickListener(FunctionButtonListener.create(functionCallback, dialog));
                }
                // With empty confirm text, the button keeps the text from the layout.
                if (!TextUtils.isEmpty(confirmText)) {
                    ((TextView) contentView.findViewById(R.id.confirm_btn)).setText(confirmText);
                }
                // The divider is made visible only when both buttons have text, e.g. function
                // "Help" and confirm "OK".
                if (!TextUtils.isEmpty(functionText) && !TextUtils.isEmpty(confirmText)) {
                    contentView.findViewById(R.id.alert_divider).setVisibility(View.VISIBLE);
                }
                // The confirm button gets a listener in every dialog that is shown, even when
                // confirmCallback is null.
                contentView.findViewById(R.id.confirm_btn).setOnClickListener(DialogButtonClickListener.create(confirmCallback, dialog));
                // Dialog takes 80% of the screen width
                dialog.setContentView(contentView, new ViewGroup.LayoutParams((int) (((double) ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) * 0.8d), ViewGroup.LayoutParams.WRAP_CONTENT));
                // On a 1080-pixel-wide display the content width set above is (int)(1080 * 0.8) =
                // 864 pixels; show runs only after every view and listener is in place.
                dialog.show();
            }
        }
    }

    /**
     * Entry point for FunctionButtonListener.
     */
    public static void onFunctionClick(DialogCallback dialogCallback, Dialog dialog, View view) {
        notifyAndClose(dialogCallback, dialog, view);
    }

    /**
     * Has the same effect as the function path: callback first, then dismissal.
     */
    public static void onConfirmClick(DialogCallback dialogCallback, Dialog dialog, View view) {
        closeDialog(dialogCallback, dialog, view);
    }

    private static void closeDialog(DialogCallback dialogCallback, Dialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{dialogCallback, dialog, view}, null, changeQuickRedirect, true, "46e93d9a8f289b3ca3403ec35311a825", 4611686018427387904L, new Class[]{DialogCallback.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogCallback, dialog, view}, null, changeQuickRedirect, true, "46e93d9a8f289b3ca3403ec35311a825", new Class[]{DialogCallback.class, Dialog.class, View.class}, Void.TYPE);
            return;
        }
        // A null callback is skipped; the dialog is still dismissed.
        if (dialogCallback != null) {
            dialogCallback.onConfirm(dialog);
        }
        // Dismissing after the callback lets onConfirm act on a dialog that is still open.
        dialog.dismiss();
    }

    /**
     * Performs the same steps as closeDialog; the view argument is not used.
     */
    private static void notifyAndClose(DialogCallback dialogCallback, Dialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{dialogCallback, dialog, view}, null, changeQuickRedirect, true, "d507dbcd08b1600bd0c5b29f57d6fc7e", 4611686018427387904L, new Class[]{DialogCallback.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogCallback, dialog, view}, null, changeQuickRedirect, true, "d507dbcd08b1600bd0c5b29f57d6fc7e", new Class[]{DialogCallback.class, Dialog.class, View.class}, Void.TYPE);
            return;
        }
        if (dialogCallback != null) {
            dialogCallback.onConfirm(dialog);
        }
        dialog.dismiss();
    }
}
