package com.velvolio.szsports.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/***
 *  网络工具类
 *
 * 
 */
public class NetworkUtil {
	private static CutscenesProgress cutscenesProgress = null;

	/****
	 * 初始化显示框
	 * 
	 * @param cxt  上下文
	 * @param title  标题
	 * @param message 内容
	 * @param isCancelAble 是否可以取消
	 * @param cancelListener 取消的监听
	 * @return
	 */
	public static CutscenesProgress initCutscenes(Context cxt, String title, String message, boolean isCancelAble, DialogInterface.OnCancelListener cancelListener) {
		CutscenesProgress progressDialog = CutscenesProgress.createDialog(cxt);
		if (!TextUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			progressDialog.setMessage(message);
		}
		progressDialog.setCancelable(isCancelAble);
		progressDialog.setOnCancelListener(cancelListener);
		return progressDialog;
	}

	/****
	 * 显示
	 */
	public static void showCutscenes() {
		showCutscenes(null, null, true, null);
	}

	/****
	 * 显示
	 * @param title
	 * @param message
	 */
	public static void showCutscenes(String title, String message) {
		showCutscenes(title, message, true, null);
	}

	/***
	 * 显示
	 * @param title 标题
	 * @param message 内容
	 * @param isCancelAble 是否可以取消
	 */
	public static void showCutscenes(String title, String message, boolean isCancelAble) {
		showCutscenes(title, message, isCancelAble, null);
	}

	/***
	 * 显示
	 * @param isCancelAble 是否可以取消
	 */
	public static void showCutscenes(boolean isCancelAble) {
		showCutscenes(null, null, isCancelAble, null);
	}

	/***
	 * 显示
	 * @param title  标题
	 * @param message  内容
	 * @param isCancelAble 是否可以取消
	 * @param cancelListener  取消的监听
	 */
	public static void showCutscenes(String title, String message, boolean isCancelAble, DialogInterface.OnCancelListener cancelListener) {
		Context context = ActivityUtil.getAppManager().currentActivity();
		if (context != null) {
			// a dialog made for an earlier screen can't show on this one
			if (cutscenesProgress == null || cutscenesProgress.getOwnerActivity() != context) {
				cutscenesProgress = initCutscenes(context, title, message, isCancelAble, cancelListener);
			}

			cutscenesProgress.show();
		}
	}

	/***
	 * 隐藏
	 */
	public static void hideCutscenes() {
		if (cutscenesProgress != null && cutscenesProgress.isShowing()) {
			cutscenesProgress.hide();
		}
	}

	/***
	 * 销毁
	 */
	public static void dismissCutscenes() {
		if (cutscenesProgress != null) {
			cutscenesProgress.dismiss();
			cutscenesProgress = null;
		}
	}
}
