/*
 * Builds, by plain string concatenation, the JSON text for a login request and for a position and
 * status heartbeat, reading credentials and settings from static holders.
 */
package org.gartarel.wstool.util;

import com.alibaba.fastjson.JSON;

import org.gartarel.enty.LonginUser;
import org.gartarel.utils.SharedPreferenceutil;

public class WsJson {
    /**
     * Account and password pass through JSON.toJSONString, which adds the surrounding quotes and
     * escapes; clientIP is placed between literal quotes exactly as stored.
     */
    public static String bduserinfo() {
        StringBuffer str = new StringBuffer();
        str.append("{");
        str.append("\t\"cmd\":\"login\",");
        str.append("\t\"msgid\":\"login\",");
        str.append("\t\"data\":{");
        str.append("\t\"account\":" + JSON.toJSONString(LonginUser.getTvUsername()) + ",");
        str.append("\t\"clientIP\":\"" + SharedPreferenceutil.getSjch() + "\" ,");
        str.append("\t\"password\":" + JSON.toJSONString(LonginUser.getTvPassword()));
        str.append("\t}");
        str.append("}");
        return str.toString();
    }

    /**
     * Every field, numbers and booleans included, is written as a JSON string, e.g. Lat 31.5 gives
     * "lat":"31.5" and channel_online true gives "channel_online":"true"; cmd and msgid come from
     * the caller and press from preferences.
     */
    public static String heartbeat(String cmd, String msgid, double Lat, double Lon, float battery, double speed, boolean channel_online, String map_type, float direction) {
        StringBuffer str = new StringBuffer();
        str.append("{");
        str.append("\t\"cmd\":\"" + cmd + "\",");
        str.append("\t\"msgid\":\"" + msgid + "\",");
        str.append("\t\"data\":{");
        str.append("\t\"lat\":\"" + Lat + "\",");
        str.append("\t\"lng\":\"" + Lon + "\",");
        str.append("\t\"press\":\"" + SharedPreferenceutil.getbooleanpress() + "\",");
        str.append("\t\"battery\":\"" + battery + "\",");
        str.append("\t\"channel_online\":\"" + channel_online + "\",");
        str.append("\t\"direction\":\"" + direction + "\",");
        str.append("\t\"speed\":\"" + speed + "\",");
        str.append("\t\"map_type\":\"" + map_type + "\"");
        str.append("\t}");
        str.append("}");
        return str.toString();
    }
}
