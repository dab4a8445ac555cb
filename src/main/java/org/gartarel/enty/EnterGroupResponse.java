/*
 * Response type that adds a GroupDetailInfo payload to BaseResponse; data is package-private, so
 * code in this package can also set it directly.
 */
package org.gartarel.enty;

public class EnterGroupResponse extends BaseResponse
{

	private static final long serialVersionUID = -4160880895633394381L;
	GroupDetailInfo data;

	public GroupDetailInfo getData()
	{
		return data;
	}

	public void setData(GroupDetailInfo data)
	{
		this.data = data;
	}

}
