package com.dianping.picasso;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import c.aa;
import c.e;
import c.f;
import c.u;
import c.v;
import c.y;
import c.z;

import com.dianping.picasso.model.PicassoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Polls a host for layout files while debugging and rebroadcasts them under ACTION_TAG. Results
 * are posted back to the same host on another port. Every entry point does nothing unless
 * getIsPicassoDebug() is true.
 */
public class PicassoDebugService {
    public static final String ACTION_TAG = "com.dianping.main.picasso.refreshlayout";
    private static final String JS_LOAD_LOG = "Picasso_debug_service";
    private static final String POST_PORT = ":7776";
    private static final String DOWNLOAD_PORT = ":7777";
    private static final u MEDIA_TYPE_MARKDOWN = u.a("text/x-markdown; charset=utf-8");
    public static final int OUT_TIME = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String domain = "http://192.168.199.201";
    private static PicassoDebugService instance;
    protected static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
    //是否开启picasso下载
    public boolean mIsStart;
    public boolean mDebugInfo;

    public v mGetClient;
    public v mPostClient;
    public y request;
    public Context mContext;

    public static PicassoDebugService getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f59f1bdbd6d1d420becf51c35ddbf78c", new Class[]{Context.class}, PicassoDebugService.class)) {
            return (PicassoDebugService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f59f1bdbd6d1d420becf51c35ddbf78c", new Class[]{Context.class}, PicassoDebugService.class);
        }
        // The first caller's context decides the instance. Contexts passed in later are ignored.
        if (instance == null) {
            synchronized (PicassoDebugService.class) {
                if (instance == null) {
                    instance = new PicassoDebugService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置请求的域名
     */
    public void setDomain(String domain) {
        PicassoDebugService.domain = domain;
    }

    public void setDomainStart(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "af8395fdaf7b5558d6a3bfc116320fae", new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "af8395fdaf7b5558d6a3bfc116320fae", new Class[]{String.class}, Void.TYPE);
            return;
        }
        setDomain(host);
        startTask();
    }

    public PicassoDebugService(Context context) {
        if (PatchProxy.isSupportConstructor(new Object[]{context}, this, changeQuickRedirect, false, "1828029489f76923df193e420baa8e7b", new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1828029489f76923df193e420baa8e7b", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Keeps the application context so the singleton does not hold on to an activity.
        this.mContext = context.getApplicationContext();
        // Each of the three builder calls is given OUT_TIME minutes, that is 1 minute.
        mGetClient = new v.a_2()
                .a(PicassoDebugService.OUT_TIME, TimeUnit.MINUTES)
                .b(PicassoDebugService.OUT_TIME, TimeUnit.MINUTES)
                .c(PicassoDebugService.OUT_TIME, TimeUnit.MINUTES)
                .a();

        mPostClient = new v();
    }

    public void startTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e5f382aeef9005d514595ccb03445dd", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e5f382aeef9005d514595ccb03445dd", new Class[0], Void.TYPE);
            return;
        }
        if (getIsPicassoDebug()) {
            Log.d(JS_LOAD_LOG, "开启Picasso下载调试");
            mIsStart = true;
            startRequest();
        }
    }

    public boolean isStart() {
        return mIsStart;
    }

    public void startRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7c69659828929bab11efe6a22ce966c", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7c69659828929bab11efe6a22ce966c", new Class[0], Void.TYPE);
            return;
        }
        // Both checks run on every call, including calls from the callbacks below. Clearing
        // mIsStart or the debug flag therefore ends the polling loop once the request in flight
        // returns.
        if (getIsPicassoDebug() && isStart()) {
            Log.d(JS_LOAD_LOG, "开始请求js");
            request = new y.a_2().a(domain + DOWNLOAD_PORT).a();
            mGetClient.a(request).a(new f() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(e call, IOException e) {
                    if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "12eda3810643dc2c7feb03b1c007cc52", new Class[]{e.class, IOException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "12eda3810643dc2c7feb03b1c007cc52", new Class[]{e.class, IOException.class}, Void.TYPE);
                    } else {
                        Log.e(JS_LOAD_LOG, "返回结果错误");
                        // A failure restarts the request at once, with no delay between attempts.
                        startRequest();
                    }
                }

                @Override
                public void onResponse(e call, aa response) throws IOException {
                    if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "b1d7a616d498a5538b064aeddf65360b", new Class[]{e.class, aa.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "b1d7a616d498a5538b064aeddf65360b", new Class[]{e.class, aa.class}, Void.TYPE);
                    } else {
                        if (response.c()) {
                            String body = response.f().e();
                            Log.d(JS_LOAD_LOG, "返回下载结果" + body);
                            // An empty body is skipped. optString gives an empty string for a
                            // missing key, so the broadcast may carry empty extras.
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    Intent intent = new Intent();
                                    intent.putExtra("agent", jsonObject.optString("layoutFileName"));
                                    intent.putExtra("data", jsonObject.optString("content"));
                                    intent.setAction(ACTION_TAG);
                                    mContext.sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            response.f().close();
                        }
                        // Runs whether or not response.c() held, so every finished request leads
                        // straight to the next one.
                        startRequest();
                    }
                }
            });
        }
    }

    public void stopTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e67b405bf1b414edadd15a8283748be9", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e67b405bf1b414edadd15a8283748be9", new Class[0], Void.TYPE);
            return;
        }
        if (getIsPicassoDebug()) {
            Log.d(JS_LOAD_LOG, "停止Picasso下载调试");
            // Cleared before the call below, so callbacks that arrive afterwards see isStart()
            // false and do not issue another request.
            mIsStart = false;
            mGetClient.s().b();
        }
    }

    public void sendJSModel(PicassoModel picassoModel) {
        if (PatchProxy.isSupport(new Object[]{picassoModel}, this, changeQuickRedirect, false, "1615e974ffb96ffe46b38fcc36188960", new Class[]{PicassoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoModel}, this, changeQuickRedirect, false, "1615e974ffb96ffe46b38fcc36188960", new Class[]{PicassoModel.class}, Void.TYPE);
            return;
        }

        if (getIsPicassoDebug() && isStart() && picassoModel != null) {
            // Models are sent with type "2". A null model sends nothing.
            sendJSResult(gson.toJson(picassoModel), String.valueOf(2));
        }
    }

    public void sendJSResult(String result, String type) {
        if (PatchProxy.isSupport(new Object[]{result, type}, this, changeQuickRedirect, false, "91dbd6a6ec2d2639729db4514762a3f1", new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, type}, this, changeQuickRedirect, false, "91dbd6a6ec2d2639729db4514762a3f1", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }

        // Empty or null results are dropped. A failed upload is only logged and never retried.
        if (getIsPicassoDebug() && isStart() && !TextUtils.isEmpty(result)) {
            y request = new y.a_2().a(domain + POST_PORT).b("type", type).a(z.a(MEDIA_TYPE_MARKDOWN, result)).a();
            mPostClient.a(request).a(new f() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(e call, IOException e) {
                    if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "eef39d15662d50f2d91d3da90c00ab9c", new Class[]{e.class, IOException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "eef39d15662d50f2d91d3da90c00ab9c", new Class[]{e.class, IOException.class}, Void.TYPE);
                    } else {
                        Log.e(JS_LOAD_LOG, "上传结果失败");
                    }
                }

                @Override
                public void onResponse(e call, aa response) throws IOException {
                    if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "abb057aee9e50b692fb6ad19fc0c1aa5", new Class[]{e.class, aa.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "abb057aee9e50b692fb6ad19fc0c1aa5", new Class[]{e.class, aa.class}, Void.TYPE);
                    } else {
                        if (response.c()) {
                            Log.d(JS_LOAD_LOG, "上传结果成功");
                        }
                    }

                }
            });
        }
    }

    public boolean getIsPicassoDebug() {
        // With no environment set, debugging counts as off and every task in this class does
        // nothing.
        return ParsingJSHelper.sPicassoEnvironment != null ? ParsingJSHelper.sPicassoEnvironment.isDebug : false;
    }

    public void setDebugInfo(boolean isOpen) {
        mDebugInfo = isOpen;
    }

    public boolean getDebugInfo() {
        return mDebugInfo;
    }
}
