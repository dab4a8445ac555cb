/*
 * Notice message that carries channel details as flat String fields with plain accessors, instead
 * of wrapping a payload object in a data field as the other NoticeMsg subclasses in this package
 * do. It extends NoticeMsg and also declares Serializable itself.
 */
package org.gartarel.enty;

import java.io.Serializable;

public class Channelhangup extends NoticeMsg implements Serializable
{

	/**
	 * Fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * changes; altering it makes them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2991902564526487322L;
	/**
	 * Counts such as all_user_num and in_user_num are Strings here, unlike the int counts in
	 * GroupDetailInfo, so any arithmetic needs parsing and a null check first.
	 */
	private String all_user_num;
	private String channel_creater;

	private String channel_createtime;
	private String channel_id;
	private String channel_name;

	private String channel_type;
	private String channel_updatetime;
	/**
	 * has_pw and is_in are Strings too, not the booleans GroupDetailInfo uses, so they must be
	 * compared as text and can be null.
	 */
	private String has_pw;
	private String in_user_num;
	private String is_in;

	private String lastactive;

	public String getAll_user_num()
	{
		return all_user_num;
	}

	public void setAll_user_num(String all_user_num)
	{
		this.all_user_num = all_user_num;
	}

	public String getChannel_creater()
	{
		return channel_creater;
	}

	public void setChannel_creater(String channel_creater)
	{
		this.channel_creater = channel_creater;
	}

	public String getChannel_createtime()
	{
		return channel_createtime;
	}

	public void setChannel_createtime(String channel_createtime)
	{
		this.channel_createtime = channel_createtime;
	}

	public String getChannel_id()
	{
		return channel_id;
	}

	public void setChannel_id(String channel_id)
	{
		this.channel_id = channel_id;
	}

	public String getChannel_name()
	{
		return channel_name;
	}

	public void setChannel_name(String channel_name)
	{
		this.channel_name = channel_name;
	}

	public String getChannel_type()
	{
		return channel_type;
	}

	public void setChannel_type(String channel_type)
	{
		this.channel_type = channel_type;
	}

	public String getChannel_updatetime()
	{
		return channel_updatetime;
	}

	public void setChannel_updatetime(String channel_updatetime)
	{
		this.channel_updatetime = channel_updatetime;
	}

	public String getHas_pw()
	{
		return has_pw;
	}

	public void setHas_pw(String has_pw)
	{
		this.has_pw = has_pw;
	}

	public String getIn_user_num()
	{
		return in_user_num;
	}

	public void setIn_user_num(String in_user_num)
	{
		this.in_user_num = in_user_num;
	}

	public String getIs_in()
	{
		return is_in;
	}

	public void setIs_in(String is_in)
	{
		this.is_in = is_in;
	}

	public String getLastactive()
	{
		return lastactive;
	}

	public void setLastactive(String lastactive)
	{
		this.lastactive = lastactive;
	}

}
