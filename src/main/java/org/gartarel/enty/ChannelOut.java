package org.gartarel.enty;

/**
 * Payload of a channel_out (and channel_over_out) notice: the channel and the user who left it,
 * the same fields as a channel_in notice.
 */
public class ChannelOut extends Channelin {

	private static final long serialVersionUID = 1L;
}
