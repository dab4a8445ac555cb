package org.gartarel.evenbusbean;

/**
 * Posted when the dispatch server first answers a heartbeat; netWork tells whether it is online.
 */
public class IsNetworkConnected {
	private boolean netWork;

	public void setNetWork(boolean netWork) {
		this.netWork = netWork;
	}

	public boolean getNetWork() {
		return netWork;
	}
}
