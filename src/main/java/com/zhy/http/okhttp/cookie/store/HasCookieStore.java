/*
 * Declares access to a CookieStore from whatever object implements it.
 */
package com.zhy.http.okhttp.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
