package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of the channel_del_user frame. No caller reads its fields.
 */
public class ChannelDelUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
