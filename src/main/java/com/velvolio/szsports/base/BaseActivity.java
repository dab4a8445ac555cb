/*
 * Common base for the app's screens: permission requests, one reusable progress dialog, short
 * toasts, a third-party account login over HTTP, and lookup of the saved login token. otherLogin
 * encrypts the account details and sends them on a background OkHttp call. It posts a network
 * failure or the parsed answer back to the main thread through uiHandler before calling the
 * callback. Permission results are forwarded to EasyPermissions.
 */
package com.velvolio.szsports.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvolio.szsports.bean.TokenBean;
import com.velvolio.szsports.bean.UserLoginResultBean;
import com.velvolio.szsports.constants.URLConstants;
import com.velvolio.szsports.progress.ProgressDialog;
import com.velvolio.szsports.util.DESUtil;
import com.velvolio.szsports.util.GsonTools;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens: permissions, the progress dialog, toasts and the third-party login.
 * It sets no content view: subclasses may still ask for window features.
 */
public class BaseActivity extends AppCompatActivity {

    /** What a third-party login (otherLogin) reports. */
    public interface OtherLoginCallBack {
        /**
         * Gets back the arguments given to otherLogin plus the server's data, and is called on the
         * main thread.
         */
        void onSuccess(String iconUrl, String userId, String dispalyName, String loginType,
                       UserLoginResultBean.DataBean bean);

        /**
         * Called when the server answered but RCode was not 0 or Data was missing; rCode and rMsg
         * come straight from the reply.
         */
        void onFailed(int rCode, String rMsg);

        /**
         * Called when encryption fails, the request fails, or the reply cannot be parsed.
         */
        void onError();

        void showProgressDialog();

        void hideProgressDialog();
    }

    /**
     * judgePermission requests each of these that is not granted yet.
     */
    protected static final String[] APP_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Shared by every instance, so OkHttp's connection pool and threads are reused across screens.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * OkHttp callbacks run on a background thread; this moves the work onto the main thread before
     * callbacks that may touch views.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily on the first show and reused afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Asks for the app's permissions that are not granted yet. */
    protected void judgePermission() {
        List<String> missing = new ArrayList<>();
        for (String p : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 1. Only missing permissions are asked for, so no prompt appears when
            // all are granted.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    public void showProgressDialog() {
        showProgressDialog2(this);
    }

    public void showProgressDialog2(Context context) {
        // Later calls with a different context still reuse the dialog built with the first one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setllProgressShow();
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void Toast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs in with a platform account: the DES-encrypted account goes to URL_OTHER_LOGIN, and the
     * callback hears the server's answer on the main thread.
     */
    public void otherLogin(final String iconUrl, final String uid, final String name, final String loginType,
                           final OtherLoginCallBack callBack) {
        String param;
        try {
            // Encryption runs before the progress dialog is shown, so a failure here reports
            // onError without it.
            param = DESUtil.encryptOtherLoginInfoDES(uid, name, loginType, "android");
        } catch (Exception e) {
            callBack.onError();
            return;
        }
        callBack.showProgressDialog();
        Request request = new Request.Builder().url(URLConstants.URL_OTHER_LOGIN + "?param=" + param).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uiHandler.post(callBack::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread because reading the body does I/O; only the string
                // crosses to the main thread.
                final String body = response.body().string();
                uiHandler.post(() -> {
                    try {
                        UserLoginResultBean result = GsonTools.changeGsonToBean(body, UserLoginResultBean.class);
                        // Success needs both RCode 0 and non-null Data. An RCode 0 reply without
                        // data goes to onFailed with code 0.
                        if (result.getRCode() == 0 && result.getData() != null) {
                            callBack.onSuccess(iconUrl, uid, name, loginType, result.getData());
                        } else {
                            callBack.onFailed(result.getRCode(), result.getRMsg());
                        }
                    } catch (RuntimeException e) {
                        callBack.onError();
                    }
                });
            }
        });
    }

    /** Hands the logged-in account's token (pref saveLogin) to the callback. */
    public void loginMangerAccount(IManagerTokenCallBack callBack) {
        String saveLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");
        String token = "";
        // A missing or empty pref, or a saved value that fails to parse, yields an empty token.
        // The callback is invoked every time, before this method returns.
        if (!TextUtils.isEmpty(saveLogin)) {
            try {
                token = GsonTools.changeGsonToBean(saveLogin, TokenBean.class).getToken();
            } catch (RuntimeException e) {
                token = "";
            }
        }
        callBack.tokenCallback(token);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so EasyPermissions can dispatch them to this activity's handlers.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
