/*
 * Turns ResCallBack into a string-based callback. onResolve reads the whole response body as text
 * and posts the result to the main-thread Handler, and onError posts its message the same way.
 * Subclasses implement onResponse and onFailure, so both of those run on the UI thread.
 */
package com.velvolio.szsports.util.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallBack implements ResCallBack {

    public StringCallBack(){
    }

    // 回调切换到主线程执行
    public static Handler mMainHandler=new Handler(Looper.getMainLooper());

    @Override
    public void onResolve(Response response){
        try {
            // string() reads the entire body into memory and closes it, so the body cannot be read
            // a second time.
            final String res= response.body().string();//获取字符串结果
            System.out.println("结果："+res);
            // Subclasses always get onResponse and onFailure on the main thread. If reading fails,
            // onFailure gets the error.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(res);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.toString());
        }

    }
    @Override
    public void onError(final String mes){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(mes);
            }
        });
    }

    public abstract void onResponse(String response);
    public abstract void onFailure(String msg);
}
