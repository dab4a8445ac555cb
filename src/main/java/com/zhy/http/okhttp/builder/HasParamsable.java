/*
 * Declares how a request builder takes parameters, as a whole map or one key-value pair, returning
 * the builder each time.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
