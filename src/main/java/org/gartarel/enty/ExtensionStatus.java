/*
 * Plain holder for one extension's status, used as the element type of
 * ExtensionStatusNotice.users. It has twenty-five String fields, each with a getter and setter
 * that store and return the value unchanged and check nothing. Unlike GroupDetailInfo and
 * Dispatchinfo it does not implement Serializable.
 */
package org.gartarel.enty;

/**
 * 分机状态
 */
public class ExtensionStatus
{
	/**
	 * No field has an initializer, so each stays null until its setter runs; values such as
	 * app_speed, createtime and lastactivetime are kept as text, so any arithmetic or time
	 * comparison needs parsing by the caller, who must also handle null.
	 */
	private String account;
	private String app_direction;
	private String app_speed;
	private String channel_online;
	private String comein;
	private String compere;
	private String createtime;
	/**
	 * deaf and mute, like the other flag-style fields here, are Strings rather than booleans, so
	 * tests must compare text and treat null as its own case.
	 */
	private String deaf;
	private String id;
	private String kind;
	private String kind_headimg;
	private String lastactivetime;
	private String mute;

	/**
	 * lastchannelid is declared apart from the other fields and its accessors come first in the
	 * class, but it behaves like the rest: a String that is null until set.
	 */
	private String lastchannelid;

	private String name;
	/**
	 * now_extension_state and now_extension_status are two separate fields with separate
	 * accessors; setting one never changes the other.
	 */
	private String now_extension_state;
	private String now_extension_status;

	private String now_online;
	private String orgname;
	private String phorex;
	private String scope;
	private String seeall;
	/**
	 * sos_state and sos_type are likewise independent Strings, with no check tying one to the
	 * other.
	 */
	private String sos_state;
	private String sos_type;
	private String video;

	public String getLastchannelid()
	{
		return lastchannelid;
	}

	public void setLastchannelid(String lastchannelid)
	{
		this.lastchannelid = lastchannelid;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getApp_direction()
	{
		return app_direction;
	}

	public void setApp_direction(String app_direction)
	{
		this.app_direction = app_direction;
	}

	public String getApp_speed()
	{
		return app_speed;
	}

	public void setApp_speed(String app_speed)
	{
		this.app_speed = app_speed;
	}

	public String getChannel_online()
	{
		return channel_online;
	}

	public void setChannel_online(String channel_online)
	{
		this.channel_online = channel_online;
	}

	public String getComein()
	{
		return comein;
	}

	public void setComein(String comein)
	{
		this.comein = comein;
	}

	public String getCompere()
	{
		return compere;
	}

	public void setCompere(String compere)
	{
		this.compere = compere;
	}

	public String getCreatetime()
	{
		return createtime;
	}

	public void setCreatetime(String createtime)
	{
		this.createtime = createtime;
	}

	public String getDeaf()
	{
		return deaf;
	}

	public void setDeaf(String deaf)
	{
		this.deaf = deaf;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getKind()
	{
		return kind;
	}

	public void setKind(String kind)
	{
		this.kind = kind;
	}

	public String getKind_headimg()
	{
		return kind_headimg;
	}

	public void setKind_headimg(String kind_headimg)
	{
		this.kind_headimg = kind_headimg;
	}

	public String getLastactivetime()
	{
		return lastactivetime;
	}

	public void setLastactivetime(String lastactivetime)
	{
		this.lastactivetime = lastactivetime;
	}

	public String getMute()
	{
		return mute;
	}

	public void setMute(String mute)
	{
		this.mute = mute;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNow_extension_state()
	{
		return now_extension_state;
	}

	public void setNow_extension_state(String now_extension_state)
	{
		this.now_extension_state = now_extension_state;
	}

	public String getNow_extension_status()
	{
		return now_extension_status;
	}

	public void setNow_extension_status(String now_extension_status)
	{
		this.now_extension_status = now_extension_status;
	}

	public String getNow_online()
	{
		return now_online;
	}

	public void setNow_online(String now_online)
	{
		this.now_online = now_online;
	}

	public String getOrgname()
	{
		return orgname;
	}

	public void setOrgname(String orgname)
	{
		this.orgname = orgname;
	}

	public String getPhorex()
	{
		return phorex;
	}

	public void setPhorex(String phorex)
	{
		this.phorex = phorex;
	}

	public String getScope()
	{
		return scope;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public String getSeeall()
	{
		return seeall;
	}

	public void setSeeall(String seeall)
	{
		this.seeall = seeall;
	}

	public String getSos_state()
	{
		return sos_state;
	}

	public void setSos_state(String sos_state)
	{
		this.sos_state = sos_state;
	}

	public String getSos_type()
	{
		return sos_type;
	}

	public void setSos_type(String sos_type)
	{
		this.sos_type = sos_type;
	}

	public String getVideo()
	{
		return video;
	}

	public void setVideo(String video)
	{
		this.video = video;
	}

}
