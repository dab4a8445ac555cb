/*
 * Keeps one process-wide login record, holding a UserInfo and a Dispatchinfo, persisted by Java
 * serialization through SerializabelUtil under Constant.getbasepath(). getInstance loads it
 * lazily, SaveShareUSERObject writes the current instance back, and SetShareUSERObject swaps it;
 * the plain setters do not save.
 */
package org.gartarel.enty;

import java.io.Serializable;

import org.gartarel.utils.Constant;
import org.gartarel.utils.SerializabelUtil;
import org.gartarel.utils.SharedPreferenceutil;

public class MyLogionInfo implements Serializable {
	private static MyLogionInfo instance;
	private UserInfo myinfo;
	private Dispatchinfo dispatchinfo;
	private static final long serialVersionUID = 8034769356235421889L;

	/**
	 * The saved instance is loaded on the first call. With no file, a new empty instance is made.
	 * A file that can't be read is treated as none.
	 */
	public static MyLogionInfo getInstance() {
		// Locks the same class monitor as the static synchronized methods, so loading, saving and
		// replacing never interleave.
		synchronized (MyLogionInfo.class) {
			if (instance == null) {
				// A file holding another type throws ClassCastException at the cast, which the
				// catch below also handles.
				try {
					// 读取序列化文件
					Object info = SerializabelUtil.ReadObject(
							Constant.getbasepath(), Constant.logioninfo);
					// 如果序列化文件存在
					if (info != null) {
						// 赋值给对象的属性
						SetShareUSERObject((MyLogionInfo) info);
					} else {
						// 重新实例化
						instance = new MyLogionInfo();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					instance = new MyLogionInfo();
				}
			}
			return instance;
		}
	}

	public Dispatchinfo getDispatchinfo() {
		return dispatchinfo;
	}

	public void setDispatchinfo(Dispatchinfo dispatchinfo) {
		this.dispatchinfo = dispatchinfo;
	}

	public UserInfo getmLogionInfo() {
		return myinfo;
	}

	public void setmLogionInfo(UserInfo mLogionInfo) {
		this.myinfo = mLogionInfo;
		// A null argument is stored first, then throws NullPointerException at getAccount.
		SharedPreferenceutil.setAppAccount(mLogionInfo.getAccount());
	}

	public static synchronized void SaveShareUSERObject() {
		if (instance != null) {
			try {
				SerializabelUtil.SaveObject(Constant.getbasepath(),
						Constant.logioninfo, instance);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static synchronized void SetShareUSERObject(MyLogionInfo adObj) {
		if (adObj != null) {
			instance = adObj;
		}
	}
}
