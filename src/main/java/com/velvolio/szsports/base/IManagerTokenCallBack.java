/*
 * Receives the saved login token, which is empty when none is stored or readable.
 */
package com.velvolio.szsports.base;

public interface IManagerTokenCallBack {
	void tokenCallback(String managerToken);
}
