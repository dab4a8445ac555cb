package com.aldarex.flame.okhttputils.cookie.store;

/**
 * Gives callers the CookieStore behind the implementing object.
 */
public interface HasCookieStore {
    CookieStore getCookieStore();
}
