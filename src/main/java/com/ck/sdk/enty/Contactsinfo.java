/*
 * Holds one contact entry as plain fields with getters and setters, and implements Serializable so
 * a whole entry can be written out and read back as one object. No accessor checks or converts
 * anything: strings are stored as given, unset booleans read false and unset ints read 0. Most
 * fields are package-private, while contactsUser, collect and type are private.
 */
package com.ck.sdk.enty;

import java.io.Serializable;

public class Contactsinfo implements Serializable {
	/**
	 * Fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7840058354493082855L;
	/**
	 * Fields without a modifier are package-private, so other classes in com.ck.sdk.enty can read
	 * and write them directly, bypassing the accessors below.
	 */
	String account;
	String app_direction;
	String app_speed;
	String channel_online;
	boolean comein;
	boolean compere;
	String creater;
	String createtime;
	boolean deaf;
	int dtype;
	String headimg;
	String id;
	String kind;
	boolean mute;
	String name;
	String now_extension_state;
	int now_extension_status;
	int now_online;
	String phorex;
	String pid;
	int scope;
	/**
	 * These three are private and reachable only through their getters and setters.
	 */
	private String contactsUser;
	private String collect;
	/**
	 * Separate from dtype and kind; nothing here ties the three together, each keeps whatever
	 * value was last set.
	 */
	private int type;

	public String getContactsUser() {
		return contactsUser;
	}

	public void setContactsUser(String contactsUser) {
		this.contactsUser = contactsUser;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApp_direction() {
		return app_direction;
	}

	public void setApp_direction(String app_direction) {
		this.app_direction = app_direction;
	}

	public String getApp_speed() {
		return app_speed;
	}

	public void setApp_speed(String app_speed) {
		this.app_speed = app_speed;
	}

	public String getChannel_online() {
		return channel_online;
	}

	public void setChannel_online(String channel_online) {
		this.channel_online = channel_online;
	}

	public boolean isComein() {
		return comein;
	}

	public void setComein(boolean comein) {
		this.comein = comein;
	}

	public boolean isCompere() {
		return compere;
	}

	public void setCompere(boolean compere) {
		this.compere = compere;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public boolean isDeaf() {
		return deaf;
	}

	public void setDeaf(boolean deaf) {
		this.deaf = deaf;
	}

	public int getDtype() {
		return dtype;
	}

	public void setDtype(int dtype) {
		this.dtype = dtype;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public String getNow_extension_state() {
		return now_extension_state;
	}

	public void setNow_extension_state(String now_extension_state) {
		this.now_extension_state = now_extension_state;
	}

	public int getNow_extension_status() {
		return now_extension_status;
	}

	public void setNow_extension_status(int now_extension_status) {
		this.now_extension_status = now_extension_status;
	}

	public int getNow_online() {
		return now_online;
	}

	public void setNow_online(int now_online) {
		this.now_online = now_online;
	}

	public String getPhorex() {
		return phorex;
	}

	public void setPhorex(String phorex) {
		this.phorex = phorex;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	/**
	 * The video flag is declared at the end of the class but works like the other booleans: false
	 * until setVideo(true) is called.
	 */
	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	/**
	 * Package-private like the fields at the top, so same-package code can reach it without the
	 * accessors.
	 */
	boolean video;

}
