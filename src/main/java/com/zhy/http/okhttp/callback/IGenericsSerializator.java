/*
 * Declares a hook that turns a response string into an object of the given class.
 */
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
