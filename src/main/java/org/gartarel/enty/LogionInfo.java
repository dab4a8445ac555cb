package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of the login reply (LogionResponse): the logged-in user and the dispatch numbers.
 */
public class LogionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private UserInfo userinfo;
	private Dispatchinfo dispatchinfo;

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public Dispatchinfo getDispatchinfo() {
		return dispatchinfo;
	}

	public void setDispatchinfo(Dispatchinfo dispatchinfo) {
		this.dispatchinfo = dispatchinfo;
	}
}
