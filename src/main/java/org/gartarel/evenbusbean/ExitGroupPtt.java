package org.gartarel.evenbusbean;

import org.gartarel.enty.NoticeMsg;

/**
 * Asks the push-to-talk screen to leave its channel.
 */
public class ExitGroupPtt extends NoticeMsg {
	private static final long serialVersionUID = 1L;
}
