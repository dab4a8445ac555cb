/*
 * NoticeMsg subclass carrying a Channelin payload through a plain getter and setter.
 */
package org.gartarel.enty;

public class ChannelInMsg extends NoticeMsg
{

	private static final long serialVersionUID = -5261320651506454813L;
	private Channelin data;

	public Channelin getData()
	{
		return data;
	}

	public void setData(Channelin data)
	{
		this.data = data;
	}

}
