/*
 * Builds the JSON request strings the client sends, one static method per command, each returning
 * text. Two styles are mixed: fastjson JSONObject trees, which escape values, and
 * hand-concatenated StringBuffer text, which copies values verbatim between quotes. Most payloads
 * put cmd and msgid at the top level and the command's own fields in a nested data object, though
 * getWorkbench sends only cmd and messagequery has no data. heartbeat also reads the stored press
 * value from SharedPreferenceutil at call time.
 */
package org.gartarel.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PostJson {
	public static String history(String cmd, String msgid) {
		// The shape is fixed: data always carries an empty channel_type string, and a null cmd or
		// msgid is written as the text null inside quotes.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	\"channel_type\":\"\"");
		sb.append("	}");
		sb.append("}");
		return sb.toString();
	}
	
	public static String editpassword(String cmd, String msgid, String password) {
		// Passing true makes fastjson keep insertion order, so the output reads cmd, msgid, data.
		// String.valueOf turns a null argument into the string "null" rather than dropping the
		// key.
		JSONObject jsonObject = new JSONObject(true);
		jsonObject.put("cmd", String.valueOf(cmd));
		jsonObject.put("msgid", String.valueOf(msgid));
		JSONObject data = new JSONObject(true);
		data.put("passwd", String.valueOf(password));
		jsonObject.put("data", data);
		return jsonObject.toJSONString();
	}

	public static String edituserinfo(String cmd, String msgid, String nikename,
			String channel_head_img) {
		JSONObject jsonObject = new JSONObject(true);
		jsonObject.put("cmd", String.valueOf(cmd));
		jsonObject.put("msgid", String.valueOf(msgid));
		JSONObject data = new JSONObject(true);
		data.put("name", String.valueOf(nikename));// 昵称
		// Unlike name, headimg is left out entirely when null, so a null image gives a data object
		// holding only name.
		if (channel_head_img != null) {
			data.put("headimg", channel_head_img);
		}
		jsonObject.put("data", data);
		return jsonObject.toJSONString();
	}

	/*
	 * 发送信息
	 */
	public static String sendmessage(String cmd, String msgid, String sender,
			String sender_name, String sender_headimg, String receiver,
			String receiver_name, String receiver_headimg,
			String content_type, String is_group, String content) {
		// Every field, including is_group and content_type, is sent as a JSON string; a null
		// content becomes "null".
		JSONObject jsonObject = new JSONObject(true);
		jsonObject.put("cmd", String.valueOf(cmd));
		jsonObject.put("msgid", String.valueOf(msgid));
		JSONObject data = new JSONObject(true);
		data.put("sender", String.valueOf(sender));
		data.put("sender_name", String.valueOf(sender_name));
		data.put("sender_headimg", String.valueOf(sender_headimg));
		data.put("receiver", String.valueOf(receiver));
		data.put("receiver_name", String.valueOf(receiver_name));
		data.put("receiver_headimg", String.valueOf(receiver_headimg));
		data.put("content_type", String.valueOf(content_type));
		data.put("is_group", String.valueOf(is_group));
		data.put("content", String.valueOf(content));
		jsonObject.put("data", data);
		return jsonObject.toJSONString();
	}

	/**
	 * Produces only cmd and msgid, with no data object at all.
	 */
	public static String messagequery(String cmd, String msgid) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\"");
		sb.append("}");
		return sb.toString();
	}

	/*
	 * 登陆
	 */
	public static String basequery(String cmd, String msgid, String account,
			String password, String clientIP) {
		// Login payload; account, password and clientIP sit inside data in that order.
		JSONObject jsonObject = new JSONObject(true);
		jsonObject.put("cmd", String.valueOf(cmd));
		jsonObject.put("msgid", String.valueOf(msgid));
		JSONObject data = new JSONObject(true);
		data.put("account", String.valueOf(account));
		data.put("password", String.valueOf(password));
		data.put("clientIP", String.valueOf(clientIP));
		jsonObject.put("data", data);
		return jsonObject.toJSONString();
	}

	/*
	 * 心跳包
	 */
	public static String heartbeat(
			String cmd,
			String msgid,
			double Lat,
			double Lon,
			float battery,
			double speed,
			boolean channel_online,
			String map_type,
			float direction) {

		// Every value, including the numbers and the boolean, is written as a quoted string in
		// Java's default text form. For example, Lat 31.25 becomes "31.25" and channel_online true
		// becomes "true". press is 0 when it was never stored.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	\"lat\":\"" + Lat + "\",");
		sb.append("	\"lng\":\"" + Lon + "\",");
		sb.append("	\"press\":\"" + SharedPreferenceutil.getbooleanpress() + "\",");
		sb.append("	\"battery\":\"" + battery + "\",");
		sb.append("	\"channel_online\":\"" + channel_online + "\",");
		sb.append("	\"direction\":\"" + direction + "\",");
		sb.append("	\"speed\":\"" + speed + "\",");
		sb.append("	\"map_type\":\"" + map_type + "\"");
		sb.append("	}");
		sb.append("}");
		return sb.toString();
	}

	/*
	 * 删除群
	 */
	public static String deleteGroupChat(String cmd, String msgid, String groupId) {
		// data holds only group_id.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	\"group_id\":\"" + groupId + "\"");
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}

	/*
	 * 创建群
	 */
	public static String addGroupChat(String cmd, String msgid,
			JSONArray arrayList) {
		// The no-argument constructor gives no key-order guarantee, so cmd, msgid and data may
		// come out in any order. The JSONArray is embedded as given under data.users.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", cmd);
		jsonObject.put("msgid", msgid);
		JSONObject data = new JSONObject();
		data.put("users", arrayList);
		jsonObject.put("data", data);
		return jsonObject.toJSONString();

	}
	
	/*
	 * ptt基础查询
	 */
	public static String pttbase(String cmd,String msgid,String channel_id) {
		// With a null channel_id, data is emitted as an empty object {}; otherwise it holds just
		// channel_id.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		if (channel_id != null) {
			sb.append("	\"channel_id\":\"" + channel_id + "\"");
		}
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}

	public static String getWorkbench(String cmd) {
		// Only cmd is sent; there is no msgid or data.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\"");
		sb.append("}");
		return sb.toString();

	}

	public static String getUsers(String cmd, String msgid) {
		// data is always an empty object.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}

	/*
	 * 用户搜索
	 */
	public static String usersearch(String cmd, String msgid, String name) {
		// name is added only when StringHelper.notEmpty accepts it, so a blank search sends an
		// empty data object. The finished JSON is also written to the error log under the tag
		// rightinfo=.
		JSONObject jsonObject = new JSONObject(true);
		jsonObject.put("cmd", String.valueOf(cmd));
		jsonObject.put("msgid", String.valueOf(msgid));
		JSONObject data = new JSONObject(true);
		if (StringHelper.notEmpty(name)) {
			data.put("name", name);
		}
		jsonObject.put("data", data);
		String json = jsonObject.toJSONString();
		Log.e("rightinfo=", "参数：" + json);
		return json;
	}

	public static String getcontext(String cmd, String msgid, String type,
			String orgid) {
		// type sits at the top level beside cmd, not inside data. orgid goes into data only when
		// it is non-null.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"type\":\"" + type + "\",");
		sb.append("	\"data\":{");
		if (orgid != null) {
			sb.append("	\"orgid\":\"" + orgid + "\"");
		}
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}

	/*
	 * im消息查询
	 */
	public static String messagedetailquery(String cmd, String msgid,
			String target, int page_start, int page_size) {
		// Page numbers are quoted as strings. For example, page_start 0 and page_size 20 give
		// "page_start":"0" and "page_size":"20".
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	\"target\":\"" + target + "\",");
		sb.append("	\"page_start\":\"" + page_start + "\",");
		sb.append("	\"page_size\":\"" + page_size + "\"");
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}
	
	/**
	 * Uses the same paging fields as messagedetailquery but in a different order, and sends the
	 * target argument under the key group_id.
	 */
	public static String imMsgGroupQuery(String cmd,String msgid,String target,int page_start,int page_size) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("	\"cmd\":\"" + cmd + "\",");
		sb.append("	\"msgid\":\"" + msgid + "\",");
		sb.append("	\"data\":{");
		sb.append("	\"page_start\":\"" + page_start + "\",");
		sb.append("	\"page_size\":\"" + page_size + "\",");
		sb.append("	\"group_id\":\"" + target + "\"");
		sb.append("	}");
		sb.append("}");
		return sb.toString();

	}

}
