package org.gartarel.enty;

import java.io.Serializable;

/**
 * Base of the notices that the websocket and the engine post on EventBus; PttFragment takes
 * every NoticeMsg and PttEventListener tells them apart by their class.
 */
public class NoticeMsg implements Serializable {

	private static final long serialVersionUID = 1L;
}
