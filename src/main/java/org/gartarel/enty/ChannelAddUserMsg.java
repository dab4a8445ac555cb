/*
 * NoticeMsg subclass carrying a ChannelAddUser payload, stored as given and null until set.
 */
package org.gartarel.enty;

public class ChannelAddUserMsg extends NoticeMsg
{

	private static final long serialVersionUID = -8138419685065082629L;
	private ChannelAddUser data;

	public ChannelAddUser getData()
	{
		return data;
	}

	public void setData(ChannelAddUser data)
	{
		this.data = data;
	}

}
