/*
 * Sends share content to WeChat, either to a chat or to Moments, depending on the channel type
 * given at construction. share stores the data and listener, then loadImageAndShare loads any
 * image with Picasso. A local file goes out as a pure image message through shareImage, while a
 * remote image or no image goes through sendMessage and buildMessage. The outcome arrives later as
 * a "weixinshare" broadcast; the receiver registered in the constructor unregisters itself, then
 * turns the broadcast into a listener callback and a toast. The static helpers let the inner
 * callbacks reach the instance's state.
 */
package com.sankuai.android.share.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.android.share.R;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.android.share.util.UrlUtils;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.meituan.oauth.OAuthManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeixinShare extends BaseShareChannel {

    /**
     * Kept in a field because Picasso holds targets only weakly. A failed network load still
     * shares, just without the image.
     */
    private Target netImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            sendWithBitmap(WeixinShare.this, bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            sendWithBitmap(WeixinShare.this, null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Local images are sent as a pure image. If loading fails, only the listener hears FAILED and
     * nothing is sent.
     */
    private Target localImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            shareImage(bitmap, getListener(WeixinShare.this));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (getListener(WeixinShare.this) != null) {
                getListener(WeixinShare.this)
                    .onShare(getChannelType(WeixinShare.this), ShareListener.ShareStatus.FAILED);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    } ;

    private IWXAPI wxApi;

    /**
     * Set by share and by shareImage and read when the result broadcast arrives, so a later share
     * replaces the listener for a pending one.
     */
    private ShareListener shareListener;

    private ShareData shareData;
    /**
     * Used at most once as a fallback thumbnail in buildMessage, then recycled and cleared.
     */
    private Bitmap thumbBitmap;
    private ChannelType channelType;
    private WeixinResultReceiver resultReceiver;

    /**
     * The application context replaces the caller's one, and the receiver is registered on it. A
     * registration failure is ignored, in which case no result broadcast is handled.
     */
    public WeixinShare(Context context, ChannelType type) {
        super(context);
        this.context = context.getApplicationContext();
        channelType = type;
        OAuthManager manager = OAuthManager.getInstance(context.getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), manager.getProvider("weixin").getAppKey());
        try {
            registerResultReceiver();
        } catch (Exception ignored) {
        }
    }

    /**
     * Without the WeChat app, only a toast is shown and the listener is not called. A local path
     * is turned into a file URI; a remote URL is passed through removeSizeSegment first.
     */
    private void loadImageAndShare() {
        if (wxApi.isWXAppInstalled()) {
            if (!TextUtils.isEmpty(shareData.getImgUrl()) && shareData.isLocalImage()) {
                Uri localUri = Uri.fromFile(new File(shareData.getImgUrl()));
                Picasso.with(this.context).load(localUri).into(localImageTarget);
            } else if (!TextUtils.isEmpty(shareData.getImgUrl())) {
                String imgUrl = UrlUtils.removeSizeSegment(shareData.getImgUrl());
                Picasso.with(this.context).load(imgUrl).into(netImageTarget);
            } else {
                sendMessage((Bitmap)null);
            }
        } else {
            ToastUtils.showToast(context, R.string.share_no_weixin_client, true);
        }
    }

    /**
     * Registered on the application context for the "weixinshare" action; the same context is used
     * to unregister it.
     */
    private void registerResultReceiver() {
        resultReceiver = new WeixinResultReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("weixinshare");
        context.registerReceiver(resultReceiver, mFilter);
    }

    /**
     * The transaction is the current time in milliseconds, giving each request its own id. Scene 0
     * targets a chat and 1 targets Moments; any other type leaves the request's default scene.
     */
    private void sendMessage(Bitmap bitmap) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = buildMessage(bitmap);
        if (ChannelType.WEIXIN_FRIEDN == channelType) {
            req.scene = 0;
        } else if (ChannelType.WEIXIN_CIRCLE == channelType) {
            req.scene = 1;
        }
        wxApi.sendReq(req);
    }

    /**
     * With null data, only the listener is stored; nothing is sent and no callback fires.
     */
    @Override
    public void share(ShareData data, ShareListener listener) {
        shareData = data;
        shareListener = listener;
        if (null != data) {
            loadImageAndShare();
        }
    }

    /**
     * No URL and no bitmap gives plain text, and no URL with a bitmap gives an image. A URL always
     * gives a webpage, whose thumbnail comes from the bitmap, else from thumbBitmap, else from the
     * logo resource.
     */
    private WXMediaMessage buildMessage(Bitmap bitmap) {
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = shareData.getTitle();
        mediaMessage.description = shareData.getContent();
        if (TextUtils.isEmpty(shareData.getUrl()) && null == bitmap) {
            mediaMessage.mediaObject = new WXTextObject(shareData.getContent());
        } else if (TextUtils.isEmpty(shareData.getUrl()) && null != bitmap) {
            // 纯图分享
            mediaMessage.mediaObject = new WXImageObject(bitmap);
            mediaMessage.setThumbImage(createThumbnail(bitmap));
        } else {
            if (null != bitmap) {
                mediaMessage.setThumbImage(createThumbnail(bitmap));
            } else if (null != thumbBitmap) {
                mediaMessage.setThumbImage(createThumbnail(thumbBitmap));
                // Recycled after scaling and then cleared, so the recycled bitmap is never scaled
                // again.
                thumbBitmap.recycle();
                thumbBitmap = null;
            } else {
                // If decoding the logo returns null, the webpage goes out without a thumbnail.
                Bitmap tLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_meituan_logo);
                if (null != tLogo) {
                    mediaMessage.setThumbImage(createThumbnail(tLogo));
                }
            }
            mediaMessage.mediaObject = new WXWebpageObject(shareData.getUrl());
        }
        return mediaMessage;
    }

    public static void sendWithBitmap(WeixinShare share, Bitmap bitmap) {
        share.sendMessage(bitmap);
    }

    private class WeixinResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Unregisters before reading the result, so each registration handles one broadcast. A
            // broadcast without a "result" extra produces no callback and no toast.
            cleanup(WeixinShare.this);
            if (intent.hasExtra("result")) {
                // a result of 0 from WeChat means the share succeeded
                int resultCode =  0;
                // Result 0 gives -1 and COMPLETE; result -2, or any other non-zero value, keeps 0
                // and gives FAILED.
                resultCode =  (intent.getIntExtra("result", -2) == 0 ? -1 : resultCode);
                if (resultCode == -1) {
                    if (WeixinShare.getListener(WeixinShare.this) != null) {
                        WeixinShare.getListener(WeixinShare.this)
                            .onShare(getChannelType(WeixinShare.this), ShareListener.ShareStatus.COMPLETE);
                    }
                    ToastUtils.showToast(context, R.string.share_success, true);
                } else {
                    if (WeixinShare.getListener(WeixinShare.this) != null) {
                        WeixinShare.getListener(WeixinShare.this)
                            .onShare(getChannelType(WeixinShare.this), ShareListener.ShareStatus.FAILED);
                    }
                    ToastUtils.showToast(context, R.string.share_failed, true);
                }
            }
        }
    }

    /**
     * Android throws when unregistering a receiver that is not registered, and the catch makes
     * repeated calls harmless.
     */
    private void unregisterReceiver() {
        try {
            if (context != null && resultReceiver != null) {
                context.unregisterReceiver(resultReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    public static void cleanup(WeixinShare weixinShare) {
        weixinShare.unregisterReceiver();
    }

    /**
     * Scales by the smaller of the two ratios, so the longer side becomes 150 and the aspect ratio
     * is kept. For example, 600x300 gives ratio 0.25 and 150x75, while 100x50 is enlarged by 1.5
     * to 150x75. Truncating to int can round a side down.
     */
    public Bitmap createThumbnail(Bitmap origin) {
        final int THUMB_SIZE = 150;
        float ratio = Math.min((float) THUMB_SIZE / origin.getWidth(), (float) THUMB_SIZE / origin.getHeight());
        return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * ratio), (int) (origin.getHeight() * ratio), false);
    }

    /**
     * Sends the bitmap itself as the image, plus a JPEG thumbnail at quality 85. A null bitmap
     * only replaces the listener; if the installed app does not support the API, nothing is sent.
     */
    public void shareImage(Bitmap bitmap, ShareListener listener){
        shareListener = listener;
        if(bitmap == null) return;
        if(wxApi.isWXAppInstalled()){
            if(wxApi.isWXAppSupportAPI()){
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject image = new WXImageObject(bitmap);
                msg.mediaObject = image;

                // For example, 1000x800 (800000 pixels) halves to 500x400 and then to 250x200
                // (50000 pixels), where the loop stops.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // halve the thumbnail until its area is at most 250x250
                while (w * h > 250 * 250){
                    w /= 2;
                    h /= 2;
                }
                Bitmap thum = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // If compressing fails, the message goes out without thumbData.
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    thum.compress(Bitmap.CompressFormat.JPEG, 85, os);
                    msg.thumbData = os.toByteArray();
                    os.close();
                } catch (Exception e) {
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Uses the same scene mapping as sendMessage.
                if(ChannelType.WEIXIN_FRIEDN == channelType){
                    req.scene = 0;
                }else if (ChannelType.WEIXIN_CIRCLE == channelType){
                    req.scene = 1;
                }
                wxApi.sendReq(req);
            }
        }else{
            ToastUtils.showToast(context, R.string.share_no_weixin_client, true);
        }
    }

    /**
     * Static accessors that let the anonymous targets and the receiver reach instance state.
     */
    public static ShareListener getListener(WeixinShare share) {
          return share.shareListener;
    }

    public static ChannelType getChannelType(WeixinShare share) {
        return share.channelType;
    }
}
