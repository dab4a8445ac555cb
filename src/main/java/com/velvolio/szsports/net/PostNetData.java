/*
 * Sends a POST through xUtils and answers the listener once per call, except on cancellation. The
 * listener gets the body on success and "" otherwise. The first argument of onResult normally
 * echoes method, which lets one listener sort the replies, but it becomes "Unauthorized" on an
 * HTTP 401.
 */
package com.velvolio.szsports.net;

import android.content.Context;
import android.util.Log;

import com.szyl.szyllibrary.view.dialog.bigkoo.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * POST counterpart of GetNetData: the listener gets the body, or "" on error or when offline.
 */
public class PostNetData {

    public static void PostCommonData(final RequestParams params, final String method, final boolean isShow,
                                      final boolean isJson, final Context context, final OnResultListener call) {
        // An offline request ends here. The error HUD shows only when isShow is set and a context
        // exists, but the listener still gets an empty body.
        if (!GetNetData.isNetworkConnected(context)) {
            if (isShow && context != null) {
                SVProgressHUD.showErrorWithStatus(context, "网络断开");
            }
            call.onResult(method, "");
            return;
        }
        // A body already set on params forces JSON content even when isJson is false.
        params.setAsJsonContent(isJson || params.getBodyContent() != null);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body is passed on as "", so listeners need not check for null.
                call.onResult(method, result == null ? "" : result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("PostNetData", ex.toString());
                // a refused token is told apart so that the caller can refresh it
                boolean unauthorized = ex instanceof HttpException && ((HttpException) ex).getCode() == 401;
                // Example: a 401 reply calls onResult("Unauthorized", ""), while a 500 or a
                // timeout calls onResult(method, "").
                call.onResult(unauthorized ? "Unauthorized" : method, "");
            }

            // Cancellation does not call the listener.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the HUD is dismissed whichever way the
                // request ended.
                if (isShow && context != null) {
                    SVProgressHUD.dismiss(context);
                }
            }
        });
    }
}
