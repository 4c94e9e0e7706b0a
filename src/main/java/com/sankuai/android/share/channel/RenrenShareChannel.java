/*
 * Posts a ShareData to Renren through an OAuth-authorized form post. share first asks OAuthManager
 * whether a Renren token exists; without one it only starts the login flow, so the caller must
 * call share again after login. With a token it posts comment, url and access_token to the upload
 * URL through a FormPostTask subclass. That subclass's onSuccess and onError report COMPLETE or
 * FAILED to the listener and show a toast.
 */
package com.sankuai.android.share.channel;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.android.share.qq.ShareChannel;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.meituan.oauth.OAuthManager;
import com.sankuai.meituan.oauth.FormPostTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenShareChannel extends OauthLoginChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared OAuthManager instance, looked up with the application context; it supplies the
     * authorization state, the token and the upload URL.
     */
    private OAuthManager oauthManager;

    public RenrenShareChannel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "020665f4ba99c5419e69f356cd201dc2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "020665f4ba99c5419e69f356cd201dc2", new Class[]{Context.class}, Void.TYPE);
        } else {
            oauthManager = OAuthManager.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void share(final ShareData shareData, final ShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "a5e5fa8febd4e0e01a45281e2730c93f", 4611686018427387904L, new Class[]{ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "a5e5fa8febd4e0e01a45281e2730c93f", new Class[]{ShareData.class, ShareListener.class}, Void.TYPE);
        } else if (!oauthManager.isAuthorized("renren")) {
            launchLogin("renren");
        } else if (shareData != null) {
            // Flat key/value pairs. The comment is the content followed by the URL-encoded URL, so
            // content "Hi " and URL "a b" give "Hi a%20b".
            String[] params = {"comment", shareData.getContent() + Uri.encode(shareData.getUrl()),
                    "url", Uri.encode(shareData.getUrl()),
                    "access_token", oauthManager.getToken("renren").getAccessToken()};
            new FormPostTask(oauthManager.getUploadUrl("renren"), params) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String result) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "627689d0ca88f958808b273941ad9c3d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "627689d0ca88f958808b273941ad9c3d", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // super.onSuccess runs first, then the listener, then the success toast
                    // through the enclosing channel's context.
                    super.onSuccess(result);
                    if (shareListener != null) {
                        shareListener.onShare(ShareChannel.ChannelType.RENREN, ShareListener.ShareStatus.COMPLETE);
                    }
                    ToastUtils.showToast(RenrenShareChannel.this.context, R.string.share_by_renren_success, true);
                }

                @Override
                public void onError(Exception exception) {
                    // Starts empty so the toast falls back to only the failure string when no
                    // server message can be read.
                    String serverMessage = "";
                    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "5ec951dbcba4882f326aac2995fe9f6e", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "5ec951dbcba4882f326aac2995fe9f6e", new Class[]{Exception.class}, Void.TYPE);
                        return;
                    }
                    super.onError(exception);
                    if (shareListener != null) {
                        shareListener.onShare(ShareChannel.ChannelType.RENREN, ShareListener.ShareStatus.FAILED);
                    }
                    // A null exception or null message skips parsing and leaves serverMessage
                    // empty.
                    if (!(exception == null || exception.getMessage() == null)) {
                        String message = exception.getMessage();
                        // Use the server's error message when the response carries one
                        try {
                            // Expects a body like {"error":{"message":"Token expired"}}, which
                            // gives serverMessage "Token expired". A non-JSON message throws
                            // JSONException, which is caught and leaves serverMessage empty.
                            JSONObject jSONObject = new JSONObject(message);
                            if (jSONObject.has("error")) {
                                jSONObject = jSONObject.getJSONObject("error");
                                if (jSONObject.has("message")) {
                                    serverMessage = jSONObject.getString("message");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The server message, if any, is put directly in front of the localized
                    // failure text with no separator.
                    ToastUtils.showToast(RenrenShareChannel.this.context, serverMessage + RenrenShareChannel.this.context.getString(R.string.share_by_renren_failed), true);
                }
            }.execute();
        }
    }
}
