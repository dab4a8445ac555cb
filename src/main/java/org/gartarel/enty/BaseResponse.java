package org.gartarel.enty;

import java.io.Serializable;

/**
 * Common part of every reply frame of the dispatch server: res_code "0" means success
 * (Constant.judgesuccess), res_msg tells why otherwise.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String res_code;
	private String res_msg;

	public String getRes_code() {
		return res_code;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public String getRes_msg() {
		return res_msg;
	}

	public void setRes_msg(String res_msg) {
		this.res_msg = res_msg;
	}
}
