package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of the channel_delete frame. No caller reads its fields.
 */
public class ChannelDel implements Serializable {

	private static final long serialVersionUID = 1L;
}
