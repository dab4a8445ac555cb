/*
 * Builds a PTT command as JSON text by joining strings, for example
 * pttbase("channel_out","m1","42") gives
 * {"cmd":"channel_out","msgid":"m1","data":{"channel_id":"42"}} with tab characters inside.
 */
package org.gartarel.ngn.comm;

public class PostJsonPtt {
    public static String pttbase(String cmd, String msgid, String channel_id) {
        StringBuffer sb =new StringBuffer();
        sb.append("{");
        sb.append("	\"cmd\":\""+cmd+"\",");
        sb.append("	\"msgid\":\""+msgid+"\",");
        sb.append("	\"data\":{");
        sb.append("	\"channel_id\":\""+channel_id+"\"");
        sb.append("	}");
        sb.append("}");
        return sb.toString();
    }
}
