/*
 * Makes the engine a shared singleton kept in the inherited sInstance field; quit shuts down the
 * sound player and the network-state service before stopping the engine, which runs
 * SipNativeService as its native service.
 */
package org.gartarel.sdk;

import android.content.Context;
import android.content.Intent;

import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.NgnNativeService;
import org.gartarel.utils.CkSoundPlayer;

public class CkHelper extends NgnEngine{
	private static final String TAG = "CkHelper";

	/**
	 * 创建引擎对象
	 */
	public static NgnEngine getInstance() {
		if(sInstance == null) {
			sInstance = new CkHelper();
		}
		return sInstance;
	}
	public static NgnEngine getInstanceCkHelper() {
		// Unlike getInstance, this replaces an existing instance that is not a CkHelper, so
		// callers always get this subclass.
		if(!(sInstance instanceof CkHelper)){
			CkHelper temp = new CkHelper();
			sInstance = temp;
		}
		return sInstance;
	}
	/**
	 * 初始化
	 */
	@Override
	public boolean start() {
		return super.start();
	}
	
	@Override
	public boolean stop() {
		return super.stop();
	}
	/**
	 * 退出
	 */
	public void quit(Context context){
		CkSoundPlayer.getInstance().exit();
		// A failure to stop the service is only logged, so the engine stop below still runs.
		try {
			Intent netAurollServiceIntent = new Intent(context, org.gartarel.wstool.ws_core.OnNetStateChangeService.class);
			context.stopService(netAurollServiceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		stop();
	}
	

	
	@Override
	public Class<? extends NgnNativeService> getNativeServiceClass(){
		return SipNativeService.class;
	}
	
}
