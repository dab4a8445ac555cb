package org.gartarel.evenbusbean;

import org.gartarel.enty.NoticeMsg;

/**
 * 
 * Description：重新启动讨论组的PJSIP发言
 */
public class RecallGroupPtt extends NoticeMsg {

}
