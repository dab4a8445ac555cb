/*
 * Shows short or long toasts through one static Toast, cancelling any previous one first so a new
 * message replaces the old at once instead of queueing behind it.
 */
package com.velvolio.szsports.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @info: 吐司工具类
 */
public class T {

    static Toast toast;

    /**
     * 短吐司显示内容
     *
     * @param content
     */
    public static void shortToast(Context mContext, String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Concatenating with "" turns a null content into the text "null".
        toast = Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长吐司显示内容
     * @param mContext
     * @param content
     */
    public static void longToast(Context mContext, String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(mContext, "" + content, Toast.LENGTH_LONG);
        toast.show();
    }

}
