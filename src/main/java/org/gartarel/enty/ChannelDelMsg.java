/*
 * NoticeMsg subclass carrying a ChannelDel payload through a plain getter and setter.
 */
package org.gartarel.enty;

public class ChannelDelMsg extends NoticeMsg
{

	private static final long serialVersionUID = -398033163855241538L;
	private ChannelDel data;

	public ChannelDel getData()
	{
		return data;
	}

	public void setData(ChannelDel data)
	{
		this.data = data;
	}

}
