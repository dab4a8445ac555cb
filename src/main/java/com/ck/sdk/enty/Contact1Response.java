/*
 * Carries a list of Contactsinfo records as its data payload on top of BaseResponse; getData
 * returns null until set.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;

public class Contact1Response extends BaseResponse {
	private static final long serialVersionUID = 4715667742636982979L;
	List<Contactsinfo> data;

	public List<Contactsinfo> getData() {
		return data;
	}

	public void setData(List<Contactsinfo> data) {
		this.data = data;
	}

}
