/*
 * Serializable bean describing one user: account, id, name, location as latitude and longitude
 * doubles, device and channel flags, and assorted status strings and ints. Equality and hash code
 * come from id alone, so two instances with the same id count as one in sets and map keys however
 * their other fields differ. All other methods are plain getters and setters that store values
 * unchanged.
 */
package org.gartarel.enty;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * MyLogionInfo keeps a UserInfo in its saved file, so altering this id makes that file fail to
	 * deserialize, and getInstance then falls back to a new empty instance.
	 */
	private static final long serialVersionUID = -8499927580399106242L;

	private String account;
	private boolean channel_online;// 用户加入的频道是否在线
	private String Lastchannelid;
	private String app_battery;
	private String app_direction;
	/**
	 * Unset coordinates default to 0.0, which this class cannot tell apart from a real zero
	 * latitude or longitude.
	 */
	private double app_lat;
	private double app_lng;
	private String app_speed;
	private String camera_no;
	private boolean comein;
	private boolean compere;
	private String createtime;
	private boolean deaf;
	private int dtype;
	private String headimg;
	private String id;
	private int kind;
	private boolean mute;
	private String name;
	/**
	 * A string kept apart from the int now_extension_status below; setting one never updates the
	 * other.
	 */
	private String now_extension_state;
	private int scope;
	private boolean video;
	private boolean onvoice = false;
	private String orgname;
	private String phorex;
	private String bluetooth;
	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	private String wifi;
	private String data;
	private String kind_headimg;
	private String url;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	public String getKind_headimg() {
		return kind_headimg;
	}

	public void setKind_headimg(String kind_headimg) {
		this.kind_headimg = kind_headimg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The class must match exactly, so a subclass instance never equals a UserInfo. If this
	 * object's id is null, comparing with another UserInfo throws NullPointerException, while a
	 * null id on the other side only gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		UserInfo item = (UserInfo) o;
		return id.equals(item.id);
	}

	/** From id alone, as equals. */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public boolean isOnvoice() {
		return onvoice;
	}

	public void setOnvoice(boolean onvoice) {
		this.onvoice = onvoice;
	}

	public String getLastchannelid() {
		return Lastchannelid;
	}

	/**
	 * Assigns the capitalised field Lastchannelid; the parameter differs from it only in case, so
	 * no this qualifier is needed.
	 */
	public void setLastchannelid(String lastchannelid) {
		Lastchannelid = lastchannelid;
	}

	private int now_extension_status;

	/**
	 * An int like now_extension_status; no range is checked.
	 */
	private int now_online;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getApp_battery() {
		return app_battery;
	}

	public void setApp_battery(String app_battery) {
		this.app_battery = app_battery;
	}

	public String getApp_direction() {
		return app_direction;
	}

	public void setApp_direction(String app_direction) {
		this.app_direction = app_direction;
	}

	public double getApp_lat() {
		return app_lat;
	}

	public void setApp_lat(double app_lat) {
		this.app_lat = app_lat;
	}

	public double getApp_lng() {
		return app_lng;
	}

	public void setApp_lng(double app_lng) {
		this.app_lng = app_lng;
	}

	public String getApp_speed() {
		return app_speed;
	}

	public void setApp_speed(String app_speed) {
		this.app_speed = app_speed;
	}

	public String getCamera_no() {
		return camera_no;
	}

	public void setCamera_no(String camera_no) {
		this.camera_no = camera_no;
	}

	public boolean isChannel_online() {
		return channel_online;
	}

	public void setChannel_online(boolean channel_online) {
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

	public String getId() {
		return id;
	}

	/**
	 * id feeds equals and hashCode, so changing it while the object sits in a HashSet or serves as
	 * a HashMap key leaves it filed under the old hash and unfindable.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

}
