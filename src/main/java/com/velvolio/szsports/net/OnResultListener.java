/*
 * Callback that receives a request's method label and its result text.
 */
package com.velvolio.szsports.net;

public interface OnResultListener {
    public void onResult(String method, String result);
}
