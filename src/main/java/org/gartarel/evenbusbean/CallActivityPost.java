package org.gartarel.evenbusbean;

/**
 * Posted by SipNativeService when a call comes in: the engine's session id.
 */
public class CallActivityPost {
	private final long id;

	public CallActivityPost(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
