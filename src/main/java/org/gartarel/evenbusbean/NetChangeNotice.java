/*
 * NoticeMsg subclass carrying one hasNet flag, false until set, serializable under its own version
 * id.
 */
package org.gartarel.evenbusbean;

import java.io.Serializable;

import org.gartarel.enty.NoticeMsg;

public class NetChangeNotice extends NoticeMsg implements Serializable {
	private static final long serialVersionUID = 1103150641202262293L;
	boolean hasNet;

	public boolean isHasNet() {
		return hasNet;
	}

	public void setHasNet(boolean hasNet) {
		this.hasNet = hasNet;
	}

}
