package com.velvolio.szsports.myfun.webviewFun;

/**
 * Handles a link that the page opens; true when it was taken.
 */
public interface Intercept {
    boolean intercept(String url);
}
