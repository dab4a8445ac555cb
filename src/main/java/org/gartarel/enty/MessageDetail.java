/*
 * Serializable bean for one message: sender and receiver ids, names and head images, text content,
 * group fields, an unread flag and four time values kept as strings. Six int constants split into
 * send kinds 0 to 2 and receive kinds 3 to 5, each covering text, photo and audio, and static
 * getters return them unchanged. Setters store any value, null included, without checks or
 * conversion.
 */
package org.gartarel.enty;

import java.io.Serializable;

public class MessageDetail implements Serializable {

	/**
	 * Fixed stream version id; changing it makes objects serialized under the old value fail to
	 * read back with InvalidClassException.
	 */
	private static final long serialVersionUID = -3015625607592031712L;
	/**
	 * createtime, createtime_str, create_time and group_createtime are separate strings; no method
	 * here parses them or keeps them in step.
	 */
	private String createtime;
	private int content_type;
	private String sender;
	private String sender_name;
	private String sender_headimg;
	private String receiver;
	private String group_type;
	private String receiver_name;
	/**
	 * The accessors are isUnread() and setUnread(), so under JavaBean naming the property is
	 * unread, while the field keeps the isUnread name.
	 */
	private boolean isUnread;
	private String id;
	private String content;
	private String createtime_str;
	/**
	 * An int, not a boolean; no range of values is enforced here.
	 */
	private int is_group;
	private String group_createtime;
	private String group_name;
	private String create_time;
	private String group_id;
	public static final int SEND_TYPE_IEXT = 0;
	public static final int SEND_TYPE_PHOTO = 1;
	public static final int SEND_TYPE_AUDIO = 2;
	/**
	 * Each receive code is its send code plus 3; for example photo goes from 1 to 4 and audio from
	 * 2 to 5.
	 */
	public static final int RECEIVE_TYPE_IEXT = 3;
	public static final int RECEIVE_TYPE_PHOTO = 4;
	public static final int RECEIVE_TYPE_AUDIO = 5;

	public static int getSendTypeIext() {
		return SEND_TYPE_IEXT;
	}

	public static int getSendTypePhoto() {
		return SEND_TYPE_PHOTO;
	}

	public static int getSendTypeAudio() {
		return SEND_TYPE_AUDIO;
	}

	public static int getReceiveTypeIext() {
		return RECEIVE_TYPE_IEXT;
	}

	public static int getReceiveTypePhoto() {
		return RECEIVE_TYPE_PHOTO;
	}

	public static int getReceiveTypeAudio() {
		return RECEIVE_TYPE_AUDIO;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_headimg() {
		return sender_headimg;
	}

	public void setSender_headimg(String sender_headimg) {
		this.sender_headimg = sender_headimg;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getGroup_type() {
		return group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_headimg() {
		return receiver_headimg;
	}

	public void setReceiver_headimg(String receiver_headimg) {
		this.receiver_headimg = receiver_headimg;
	}

	/**
	 * Declared below its accessors, which Java allows; where a field sits changes neither access
	 * nor default serialization, which orders fields by name.
	 */
	private String receiver_headimg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime_str() {
		return createtime_str;
	}

	public void setCreatetime_str(String createtime_str) {
		this.createtime_str = createtime_str;
	}

	public int getIs_group() {
		return is_group;
	}

	public void setIs_group(int is_group) {
		this.is_group = is_group;
	}

	public String getGroup_createtime() {
		return group_createtime;
	}

	public void setGroup_createtime(String group_createtime) {
		this.group_createtime = group_createtime;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public boolean isUnread() {
		return isUnread;
	}

	public void setUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
}
