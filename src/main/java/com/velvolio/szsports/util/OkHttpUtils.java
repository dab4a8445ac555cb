/*
 * Wraps one shared OkHttpClient: the GET and JSON POST methods build a Request and pass it to
 * enqueue(), which hands OkHttp's result to the caller's MyNetCall.
 */
package com.velvolio.szsports.util;

import android.content.Context;

import com.velvolio.szsports.net.GetNetData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Small OkHttp helper: asynchronous GET and JSON POST; MyNetCall hears the result on OkHttp's
 * thread.
 */
public class OkHttpUtils {

	public interface MyNetCall {
		void success(Call call, Response response) throws IOException;

		void failed(Call call, IOException e);
	}

	private static final OkHttpUtils INSTANCE = new OkHttpUtils();
	private final OkHttpClient client = new OkHttpClient();

	public static OkHttpUtils getInstance() {
		return INSTANCE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return GetNetData.isNetworkConnected(context);
	}

	public void getDataAsyn(String url, MyNetCall call) {
		enqueue(new Request.Builder().url(url).build(), call);
	}

	public void postJsonAsyn(String url, String json, MyNetCall call) throws IOException {
		// The JSON string is sent as the body with a UTF-8 JSON content type.
		enqueue(new Request.Builder().url(url)
				.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build(), call);
	}

	private void enqueue(Request request, final MyNetCall netCall) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Reached only when the request could not complete, such as no connection, a
				// timeout or a cancellation.
				netCall.failed(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Called for any HTTP reply, error statuses included, so the callee must check the
				// code; the Response is passed on unread, and the callee reads or closes it.
				netCall.success(call, response);
			}
		});
	}
}
