package org.gartarel.evenbusbean;

/**
 * 
 * Description：推出会议
 */
public class ExitCall {
}
