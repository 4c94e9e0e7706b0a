/*
 * Runs one Weibo share for a caller that started it for a result: onCreate reads a ShareData from
 * the intent, and the first onResume loads the share image with Picasso or decodes a bundled
 * default. shareWithImage then builds a message of text, webpage and optional image and sends it
 * through a WeiboShareSender. The Weibo client's reply arrives through onNewIntent, which hands it
 * to the sender with this activity as callback. Each outcome, and back or up navigation, ends in
 * finishWithCode, returning RESULT_OK with a status in "extra_call_back", while destroyFlag in
 * saved state stops a recreated activity from sharing again.
 */
package com.sankuai.android.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.android.share.wbsdk.WeiboShareSender;
import com.sankuai.meituan.oauth.OAuthManager;
import com.sankuai.meituan.oauth.ProviderConfig;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WeiboShareActivity extends FragmentActivity implements com.sina.weibo.sdk.share.WbShareCallback {
    /**
     * Patch hook consulted by the PatchProxy check at the top of every implemented method; the
     * anonymous Target declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate only when the activity keeps running; shareWithImage sends through it
     * and onNewIntent feeds it the Weibo reply, so neither may run before onCreate has set it.
     */
    private WeiboShareSender weiboHandler;
    /**
     * Read from the "extra_share_data" intent extra; may be null on a restored instance, because
     * onCreate skips the missing-data check when destroyFlag is true.
     */
    private ShareData shareData;
    /**
     * False until the first onResume starts the share; restored as true from saved state so a
     * recreated activity does not share again.
     */
    private boolean destroyFlag = false;
    /**
     * Kept in a field because Picasso holds its Target only weakly, so a target held nowhere else
     * could be collected before the image arrives.
     */
    private Target imageTarget;

    /**
     * Wraps a decoded bitmap in the SDK image object that shareWithImage attaches to the message.
     */
    private com.sina.weibo.sdk.api.ImageObject buildImageObject(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "13e66fcd78d7bb890f2bb7aad3319751", 4611686018427387904L, new Class[]{Bitmap.class}, com.sina.weibo.sdk.api.ImageObject.class)) {
            return (com.sina.weibo.sdk.api.ImageObject) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "13e66fcd78d7bb890f2bb7aad3319751", new Class[]{Bitmap.class}, com.sina.weibo.sdk.api.ImageObject.class);
        } else {
            com.sina.weibo.sdk.api.ImageObject imageObject = new com.sina.weibo.sdk.api.ImageObject();
            imageObject.setImageObject(bitmap);
            return imageObject;
        }
    }

    public WeiboShareActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa0e9c32b91d96ff5c2c33b5a135d9e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa0e9c32b91d96ff5c2c33b5a135d9e1", new Class[0], Void.TYPE);
        } else {
            // Both image outcomes lead to shareWithImage unless the activity is already finishing:
            // a loaded bitmap is shared as it is, and a failed load falls back to the bundled
            // share_default_image.
            this.imageTarget = new Target() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    if (PatchProxy.isSupport(new Object[]{bitmap, loadedFrom}, this, changeQuickRedirect, false, "e3a3bb6ff4a42c6e75c9fd415b0b3993", 4611686018427387904L, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap, loadedFrom}, this, changeQuickRedirect, false, "e3a3bb6ff4a42c6e75c9fd415b0b3993", new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE);
                    } else if (!WeiboShareActivity.this.isFinishing() && bitmap != null) {
                        WeiboShareActivity.this.shareWithImage(bitmap);
                    }
                }

                public void onBitmapFailed(Drawable drawable) {
                    if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "ba28a683ce28207051a9a443f14b9d0b", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "ba28a683ce28207051a9a443f14b9d0b", new Class[]{Drawable.class}, Void.TYPE);
                    } else if (!WeiboShareActivity.this.isFinishing()) {
                        Bitmap bitmap = BitmapFactory.decodeResource(WeiboShareActivity.this.getResources(), R.drawable.share_default_image);
                        WeiboShareActivity.this.shareWithImage(bitmap);
                    }
                }

                // Nothing is shown while the image loads, so the placeholder is ignored.
                public void onPrepareLoad(Drawable drawable) {
                }
            };
        }
    }

    private WebpageObject buildWebpageObject(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "0e2e9bc2c17624ceff06745a5230886e", 4611686018427387904L, new Class[]{Bitmap.class}, WebpageObject.class)) {
            return (WebpageObject) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "0e2e9bc2c17624ceff06745a5230886e", new Class[]{Bitmap.class}, WebpageObject.class);
        }
        // Title, content and url come from prepareShareData, and a fresh GUID from the SDK utility
        // is set as the identify value on every call.
        ShareData data = prepareShareData();
        WebpageObject object = new WebpageObject();
        object.identify = Utility.generateGUID();
        object.title = data.getTitle();
        object.description = data.getContent();
        object.actionUrl = data.getUrl();
        return object;
    }

    private TextObject buildTextObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c337dad1127423c18d6cef5ec3138687", 4611686018427387904L, new Class[0], TextObject.class)) {
            return (TextObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c337dad1127423c18d6cef5ec3138687", new Class[0], TextObject.class);
        }
        ShareData data = prepareShareData();
        TextObject object = new TextObject();
        object.text = data.getContent() + data.getUrl();
        object.title = data.getTitle();
        object.actionUrl = data.getUrl();
        return object;
    }

    public void shareWithImage(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "066a0b0fea9bff57ea08a7330d3f70ab", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "066a0b0fea9bff57ea08a7330d3f70ab", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        // App key, redirect url and scope come from the OAuth provider config registered under
        // "sina"; the SDK is installed with them before the sender registers the app and sends.
        ProviderConfig config = OAuthManager.getInstance(this).getProvider("sina");
        com.sina.weibo.sdk.WbSdk.install(getApplicationContext(), new com.sina.weibo.sdk.auth.AuthInfo(getApplicationContext(), config.getAppKey(), config.getRedirectUrl(), config.getScope()));
        this.weiboHandler.registerApp();
        // The message is given text and webpage objects unconditionally; the image object is added
        // only for a non-null bitmap.
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = buildTextObject();
        message.mediaObject = buildWebpageObject(null);
        if (bitmap != null) {
            message.imageObject = buildImageObject(bitmap);
        }
        this.weiboHandler.shareMessage(message, false);
    }

    /**
     * The extra carries the outcome: 0 after a success, 1 after a failure, and 2 after a cancel, a
     * back press or up navigation.
     */
    public void finishWithCode(int callbackCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(callbackCode)}, this, changeQuickRedirect, false, "943d3abdb9730daa6e5a0c8ccbbc2eff", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(callbackCode)}, this, changeQuickRedirect, false, "943d3abdb9730daa6e5a0c8ccbbc2eff", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_call_back", callbackCode);
        // -1 is Activity.RESULT_OK, so a cancel or failure also returns RESULT_OK and the caller
        // must read the extra to tell them apart.
        setResult(-1, intent);
        finish();
    }

    public String getShareContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2963bdaa3e0c2f47687a17e47126ec4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2963bdaa3e0c2f47687a17e47126ec4", new Class[0], String.class);
        }
        // Returns an empty string rather than null when no ShareData was received.
        return this.shareData != null ? this.shareData.getContent() : "";
    }

    public String getImageUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5db80c8d0a7deec3a7a768889cf34d95", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5db80c8d0a7deec3a7a768889cf34d95", new Class[0], String.class);
        }
        // Falls back to a fixed default image URL when shareData is null or its image URL is null
        // or empty.
        String url = "";
        if (this.shareData != null) {
            url = this.shareData.getImgUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return "http://p1.images.example/mmc/__32063339__5800600.png";
        }
        return url;
    }

    public void loadShareImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac932c5efd56e06fa400602fd6abe3a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac932c5efd56e06fa400602fd6abe3a2", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.shareData.getImgUrl())) {
            // An image URL loads asynchronously into imageTarget, whose callbacks continue the
            // share; without one the bundled default is decoded and shared at once.
            Picasso.with(this).load(getImageUrl()).into(this.imageTarget);
        } else {
            shareWithImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_default_image));
        }
    }

    public ShareData prepareShareData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ff795be675fccad1a15730471f012b8", 4611686018427387904L, new Class[0], ShareData.class)) {
            return (ShareData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ff795be675fccad1a15730471f012b8", new Class[0], ShareData.class);
        }
        // Before each text or webpage object is built, the content is rewritten from
        // getShareContent; with null shareData nothing is written and null is returned.
        if (this.shareData != null) {
            this.shareData.setContent(getShareContent());
        }
        return this.shareData;
    }

    public void onWbShareSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf98eaf03527fc923c0a14b0b266f972", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf98eaf03527fc923c0a14b0b266f972", new Class[0], Void.TYPE);
            return;
        }
        // Shows the long toast "Weibo share succeeded" (duration 1 is LENGTH_LONG) before
        // reporting code 0.
        Toast.makeText(this, "微博分享成功", 1).show();
        finishWithCode(0);
    }

    public void onWbShareCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fe21ae9d8e7a17baa5782f5fff4de94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fe21ae9d8e7a17baa5782f5fff4de94", new Class[0], Void.TYPE);
        } else {
            // Cancel reports code 2, the same code as a back press.
            finishWithCode(2);
        }
    }

    public void onWbShareFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b84a6e853323d89b49af6aa6d4b3437c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b84a6e853323d89b49af6aa6d4b3437c", new Class[0], Void.TYPE);
        } else {
            // Failure reports code 1.
            finishWithCode(1);
        }
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e5af6c6bfb7969d28743726da50e046", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e5af6c6bfb7969d28743726da50e046", new Class[0], Void.TYPE);
        } else {
            // The default back handling is not called; finishing goes through finishWithCode, so
            // the caller still gets RESULT_OK with cancel code 2.
            finishWithCode(2);
        }
    }

    public void onCreate(Bundle savedInstance) {
        if (PatchProxy.isSupport(new Object[]{savedInstance}, this, changeQuickRedirect, false, "8169f92c36a05dd7373fa0bcb8bc43aa", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstance}, this, changeQuickRedirect, false, "8169f92c36a05dd7373fa0bcb8bc43aa", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstance);
        // The share data is read from the launching intent on every creation, recreation included.
        this.shareData = (ShareData) getIntent().getSerializableExtra("extra_share_data");
        if (savedInstance != null) {
            // The key is spelled "destory_flag" both here and in onSaveInstanceState; the two must
            // match for the flag to survive recreation.
            this.destroyFlag = savedInstance.getBoolean("destory_flag");
        }
        // Example: a fresh launch with data creates the sender and waits for onResume; a
        // recreation creates it even without data because the flag is true; a fresh launch without
        // data shows the share_data_none toast and finishes.
        if (this.destroyFlag || this.shareData != null) {
            this.weiboHandler = new WeiboShareSender(this);
            return;
        }
        ToastUtils.showToast(this, getString(R.string.share_data_none), true);
        finish();
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "d87efaeef0bff22447d20756dc200809", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "d87efaeef0bff22447d20756dc200809", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // The Weibo client answers through a new intent to this activity; the sender receives that
        // intent together with this activity as its WbShareCallback.
        this.weiboHandler.doResultIntent(intent, this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "1c2220fa310fd0258797d9cbcf082f23", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "1c2220fa310fd0258797d9cbcf082f23", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9faf76e860c3b767ad1c16780ebb639", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9faf76e860c3b767ad1c16780ebb639", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on the first resume of an instance that was not restored from saved state.
        if (!this.destroyFlag) {
            // The flag is set before loading, so later resumes, such as returning from the Weibo
            // client, do not start another share.
            this.destroyFlag = true;
            loadShareImage();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "7a6fc229ef4d802272a357d284f349b1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "7a6fc229ef4d802272a357d284f349b1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Marks a recreated activity so the share is not started again on resume
        outState.putBoolean("destory_flag", true);
        // True is written whatever destroyFlag currently holds.
        super.onSaveInstanceState(outState);
    }
}
