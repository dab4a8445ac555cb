// Stand-in for OkGo 2.x (not served): the calls the app makes, handed on to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static BaseRequest get(String url) {
        return new BaseRequest("GET", url);
    }

    public static BaseRequest post(String url) {
        return new BaseRequest("POST", url);
    }
}
