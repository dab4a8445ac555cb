/*
 * Carries a list of ContactMembers as its data payload on top of BaseResponse; getData returns
 * null until set.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;

public class ContactMembersResponse extends BaseResponse {
	private static final long serialVersionUID = 2635512297423628364L;
	List<ContactMembers> data;

	public List<ContactMembers> getData() {
		return data;
	}

	public void setData(List<ContactMembers> data) {
		this.data = data;
	}

}
