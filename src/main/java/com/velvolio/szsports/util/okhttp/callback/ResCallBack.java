/*
 * Callback contract: onResolve receives a raw OkHttp Response, and onError receives a message.
 */
package com.velvolio.szsports.util.okhttp.callback;

import okhttp3.Response;

public interface ResCallBack {

    void onResolve(Response response);

    void onError(String msg);
}
