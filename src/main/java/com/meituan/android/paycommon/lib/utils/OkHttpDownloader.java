/*
 * Adapts OkHttp to the picasso DownloadInterface: download copies the request's URL and headers
 * into an OkHttp request and enqueues it, and a per-call adapter turns OkHttp's outcome into one
 * onFinished or onFailed call on the caller's DownloadCallback. One OkHttpClient, created in the
 * constructor, serves every download made through an instance. cancel does no work and reports
 * false.
 */
package com.meituan.android.paycommon.lib.utils;

import com.dianping.picasso.network.DownloadCallback;
import com.dianping.picasso.network.DownloadInterface;
import com.dianping.picasso.network.JSRequest;
import com.dianping.picasso.network.JSResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class OkHttpDownloader implements DownloadInterface{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned only in the constructor's unpatched branch, and download uses it without a null
	 * check.
	 */
	private OkHttpClient client;
	
	public OkHttpDownloader() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06997686d1dd76d82f48ba56f4ad8308", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06997686d1dd76d82f48ba56f4ad8308", new Class[0], void.class);
		} else {
			client = new OkHttpClient();
		}
	}

	@Override
	public boolean cancel(JSRequest request) {
		return false;
	}

	@Override
	public void download(JSRequest request, DownloadCallback callback) {
		if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, "2050773ad23834b2abf97fcf8a9d26e9", 4611686018427387904L, new Class[]{JSRequest.class, DownloadCallback.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, "2050773ad23834b2abf97fcf8a9d26e9", new Class[]{JSRequest.class, DownloadCallback.class}, void.class);
			return;
		}
		Headers.Builder hb = new Headers.Builder();
		// One header line is added per key, with the value request.headers.get returns for that
		// key.
		for (String key : request.headers.keySet()) {
			hb.add(key, request.headers.get(key));
		}
		Request okRequest = new Request.Builder()
				.url(request.url)
				.headers(hb.build())
				.build();
		// enqueue returns at once; OkHttp runs the call on its own dispatcher thread and calls the
		// adapter there, so the DownloadCallback methods are invoked off the caller's thread.
		client.newCall(okRequest).enqueue(new OkHttpCallbackAdapter(request, callback));
	}

	/**
	 * Keeps the original JSRequest so each result is reported against the request that produced
	 * it.
	 */
	static class OkHttpCallbackAdapter implements Callback{
		public static ChangeQuickRedirect changeQuickRedirect;
		private DownloadCallback callback;
		private JSRequest request;
		
		public OkHttpCallbackAdapter(JSRequest request, DownloadCallback callback) {
			if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, "b7dcc0c106bf528f4855269dd2e270d2", 4611686018427387904L, new Class[]{JSRequest.class, DownloadCallback.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, "b7dcc0c106bf528f4855269dd2e270d2", new Class[]{JSRequest.class, DownloadCallback.class}, void.class);
			} else {
				this.callback = callback;
				this.request = request;
			}
		}
		
		@Override
		public void onFailure(Call call, IOException e) {
			if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "344960decf07b274109b773b13d7635d", 4611686018427387904L, new Class[]{Call.class, IOException.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "344960decf07b274109b773b13d7635d", new Class[]{Call.class, IOException.class}, void.class);
				return;
			}
			// I/O failures such as a timeout or a refused connection arrive here; the error text
			// is the exception's message, which can be null.
			JSResponse response = new JSResponse();
			response.error = e.getMessage();
			callback.onFailed(request, response);
		}

		@Override
		public void onResponse(Call call, Response okResponse) {
			if (PatchProxy.isSupport(new Object[]{call, okResponse}, this, changeQuickRedirect, false, "c06b8de90b1965f4da0841cb5838639c", 4611686018427387904L, new Class[]{Call.class, Response.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{call, okResponse}, this, changeQuickRedirect, false, "c06b8de90b1965f4da0841cb5838639c", new Class[]{Call.class, Response.class}, void.class);
				return;
			}
			JSResponse response = new JSResponse();
			ResponseBody body = okResponse.body();
			// The body is read only when isSuccessful() is true and a body exists; every other response is
			// reported as the plain "Not Success" failure.
			if (okResponse.isSuccessful() && body != null) {
				try {
					// string() reads the whole body into memory and closes it; if reading fails,
					// the error becomes "Not Success:" plus the exception message and the return
					// skips onFinished.
					response.result = body.string();
				} catch (Exception e) {
					response.error = "Not Success:" + e.getMessage();
					callback.onFailed(request, response);
					return;
				}
				callback.onFinished(request, response);
			} else {
				if (body != null) {
					// Closing the unread body releases its connection; a 404, for example, reaches
					// this branch because isSuccessful covers only codes 200 to 299.
					body.close();
				}
				response.error = "Not Success";
				callback.onFailed(request, response);
			}
		}
	}

}
