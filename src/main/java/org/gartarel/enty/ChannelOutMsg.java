/*
 * NoticeMsg subclass carrying a ChannelOut payload, null until setData stores one.
 */
package org.gartarel.enty;

public class ChannelOutMsg extends NoticeMsg
{

	private static final long serialVersionUID = 1216483852957606886L;
	private ChannelOut data;

	public ChannelOut getData()
	{
		return data;
	}

	public void setData(ChannelOut data)
	{
		this.data = data;
	}

}
