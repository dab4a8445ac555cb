/*
 * Holds one shared constant: the intent action that opens the call screen.
 */
package org.gartarel.wstool.util;

public class CallManager {
	
	public static final String ACTION_SIP_CALL_UI	= "com.gem.cksipcallsdk.INCALL"; // 呼叫界面所在Activity的Action，在AndroidMainfest中设置
	
}
