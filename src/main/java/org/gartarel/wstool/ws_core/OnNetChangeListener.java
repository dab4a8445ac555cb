/*
 * Callback contract with one method that is told whether the network is available.
 */
package org.gartarel.wstool.ws_core;

public interface OnNetChangeListener {
    void onNetChangeCallback(boolean hasNet);
}
