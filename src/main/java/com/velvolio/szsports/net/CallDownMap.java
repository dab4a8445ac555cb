/*
 * Callback that receives a success flag and a message string.
 */
package com.velvolio.szsports.net;

public interface CallDownMap {
    void calldown(boolean status, String message);
}
