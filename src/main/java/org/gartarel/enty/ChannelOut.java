package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of a channel_out (and channel_over_out) notice: the channel and the user who left it.
 */
public class ChannelOut implements Serializable {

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
