package org.gartarel.evenbusbean;

/**
 * 
 * Description：tv退频后 发送频道
 */
public class CallExitPost {
}
