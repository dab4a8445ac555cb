package org.gartarel.enty;

/**
 * Posted when the dispatch server pushes an announcement (announcement_notice).
 */
public class AnnouncementNotice {
	private boolean isFalse;

	public void setFalse(boolean isFalse) {
		this.isFalse = isFalse;
	}
}
