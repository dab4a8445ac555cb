/*
 * NoticeMsg subclass that carries the same ChannelOut payload type as ChannelOutMsg.
 */
package org.gartarel.enty;

public class ChannelOver extends NoticeMsg
{

	private static final long serialVersionUID = -6448372429920409355L;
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
