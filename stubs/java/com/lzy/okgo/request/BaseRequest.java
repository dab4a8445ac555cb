// Stand-in for OkGo 2.x (not served): a GET or POST with form or multipart parameters, run by
// OkHttp; the callback hears the result on the main thread, as with OkGo.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();
    private boolean multipart;

    public BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /**
     * isReplace is ignored in this stub, so a repeated key always replaces its earlier value; in
     * OkGo a false isReplace keeps both values under the key.
     */
    public BaseRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    private Request build() {
        Request.Builder b = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            return b.url(u.build()).get().build();
        }
        RequestBody body;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                m.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = m.build();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
            body = f.build();
        }
        return b.url(url).post(body).build();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            MAIN.post(() -> callback.onError(null, null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.convertSuccess(response);
                    MAIN.post(() -> callback.onSuccess(result, call, response));
                } catch (final Exception e) {
                    MAIN.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
