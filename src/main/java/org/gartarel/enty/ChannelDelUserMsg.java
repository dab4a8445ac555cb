/*
 * NoticeMsg subclass carrying a ChannelDelUser payload, null until setData stores one.
 */
package org.gartarel.enty;

public class ChannelDelUserMsg extends NoticeMsg
{

	private static final long serialVersionUID = 5499940718584365160L;
	private ChannelDelUser data;

	public ChannelDelUser getData()
	{
		return data;
	}

	public void setData(ChannelDelUser data)
	{
		this.data = data;
	}

}
