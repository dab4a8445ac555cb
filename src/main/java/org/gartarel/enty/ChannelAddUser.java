package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of the channel_add_user frame. No caller reads its fields.
 */
public class ChannelAddUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
