/*
 * Sends a GET through xUtils and hands either the response body or an empty string to an
 * OnResultListener, together with the caller's method label so that one listener can tell several
 * requests apart. GetCommonData first asks isNetworkConnected. When offline, it reports at once
 * and can show an error HUD. When online, the xUtils callback passes on the body if the request
 * succeeds and an empty string if it fails. When isShow is set, the callback also dismisses the
 * HUD for the given context.
 */
package com.velvolio.szsports.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.velvolio.szsports.net.model.ResultMost;
import com.szyl.szyllibrary.view.dialog.bigkoo.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetNetData {

    public static void GetCommonData(final RequestParams params, final String method, final boolean isShow,
                                     final Context context, final OnResultListener call) {

        // When offline, no request is sent and call gets "", as on an error.
        if (!isNetworkConnected(context)) {
            if (isShow) {
                if (context != null) {
                    SVProgressHUD.showErrorWithStatus(context, "网络断开");
                }
            }

            new ResultMost(false, 80, "网络断开，请检查网络");
            // call is used without a null check on both paths, so it must not be null.
            call.onResult(method, "");
        } else {

            Log.i("getMenuData", "开始请求");

            x.http().get(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    // A null body calls the listener zero times, so the caller gets no result for
                    // that request, although the HUD is still dismissed.
                    if (result != null) {
                        Log.i("getMenuData", result);
                        call.onResult(method, result);
                    }

                    if (isShow) {
                        if (context != null) {
                            SVProgressHUD.dismiss(context);
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    Log.i("getMenuData", ex.toString());

                    if (isShow) {
                        if (context != null) {
                            SVProgressHUD.dismiss(context);
                        }
                    }
                    // An empty string is the only failure signal the listener gets, and it looks
                    // the same as the offline case.
                    call.onResult(method, "");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Returns false for a null context, for no active network, or for a network that is not
     * available, so a null context always takes the offline path in GetCommonData.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
