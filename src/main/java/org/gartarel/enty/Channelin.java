package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of a channel_in notice: the channel and the user who joined it.
 */
public class Channelin implements Serializable {

	private static final long serialVersionUID = 1L;
	private GroupDetailInfo channel;
	private UserInfo user;

	public GroupDetailInfo getChannel() {
		return channel;
	}

	public void setChannel(GroupDetailInfo channel) {
		this.channel = channel;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
