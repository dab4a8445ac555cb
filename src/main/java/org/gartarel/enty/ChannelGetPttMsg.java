/*
 * NoticeMsg subclass with a GroupDetailInfo payload, the same type ChanelReleasePttMsg carries.
 */
package org.gartarel.enty;

public class ChannelGetPttMsg extends NoticeMsg
{

	private static final long serialVersionUID = -5534075560739301968L;
	private GroupDetailInfo  data;

	public GroupDetailInfo getData()
	{
		return data;
	}

	public void setData(GroupDetailInfo data)
	{
		this.data = data;
	}

}
