/*
 * NoticeMsg subclass whose payload is a GroupDetailInfo, null until setData stores one.
 */
package org.gartarel.enty;

public class ChanelReleasePttMsg extends NoticeMsg
{

	private static final long serialVersionUID = 7603273583785123528L;
	private GroupDetailInfo data;

	public GroupDetailInfo getData()
	{
		return data;
	}

	public void setData(GroupDetailInfo data)
	{
		this.data = data;
	}

}
