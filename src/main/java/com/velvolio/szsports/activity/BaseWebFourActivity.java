package com.velvolio.szsports.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.ck.sdk.MeuTabActivity;
import com.ck.sdk.WelcomeActivity;
import com.ck.sdk.base.MyApp;
import com.velvolio.szsports.application.MyApplication;
import com.velvolio.szsports.bean.RefreshTokenGetBean;
import com.velvolio.szsports.bean.RefreshTokenPost;
import com.velvolio.szsports.bean.TokenBean;
import com.velvolio.szsports.config.HConfig;
import com.velvolio.szsports.myfun.utils.SystemUtil;
import com.velvolio.szsports.net.GetNetData;
import com.velvolio.szsports.net.PostNetData;
import com.velvolio.szsports.service.FitClubService;
import com.velvolio.szsports.service.IFitClubAidlInterface;
import com.velvolio.szsports.service.IFitClubServiceCallActivity;
import com.velvolio.szsports.util.DataUtil;
import com.velvolio.szsports.util.GsonTools;
import com.velvolio.szsports.util.SharedPreferencesUtils;
import com.velvolio.szsports.util.StatusBarUtil;
import com.velvolio.szsports.util.ToastUtil;
import com.szyl.szyllibrary.tools.zxscaner.activity.ActivityScanerCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.sdk.CkHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract layer of the web activity chain that adds the URL-scheme bridge; `webView`, `mToolbar`,
 * `mContext` and the helper methods it calls come from the superclasses.
 */
public abstract class BaseWebFourActivity extends BaseWebThreeActivity {



    /**
     * Request code used by `getgps` through `locatePermission`; on denial it leads to the
     * app-settings dialog instead of a message to the page.
     */
    protected static final int LOCATION_ACTIVITY = 103;

    /**
     * Request code for the location check made while starting fitness tracking; a grant replays
     * `fitUrl`.
     */
    protected static final int LOCATION_ACTIVITY_FIT = 102;
    /**
     * Request code for the activity-recognition check made while starting fitness tracking; a
     * grant replays `fitUrl`.
     */
    protected static final int PHYSICAL_ACTIVITY = 101;
    /**
     * Stays null until `FitClubService` is connected, so code here uses it as the "service is
     * connected" flag.
     */
    IFitClubAidlInterface iFitClubAidlInterface;

    /**
     * A new dialog is created for each image download and dismissed from that download's
     * callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Set true when "start" is sent and false when the service reports pause or stop; `getStatus`
     * only tells the page "fitting" while it is true.
     */
    boolean fitStatus = true;


    /**
     * Binding is started only from `parseFitUrl`; the callbacks here finish the setup once the
     * service is up.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL proxy; from here on `parseFitUrl` sends statuses
            // directly instead of binding again.
            iFitClubAidlInterface = IFitClubAidlInterface.Stub.asInterface(service);
            try {
                // Registers the callback before sending "start", so status reports caused by that
                // start can reach the page.
                iFitClubAidlInterface.registerCallback(new IFitClubServiceCallActivity.Stub() {

                    @Override
                    public void sendStatus(String id, String status, String message){
                        // Any status other than pause or stop leaves `fitStatus` unchanged.
                        if("pause".equals(status)||"stop".equals(status)){
                            fitStatus=false;
                        }
                        // Built by string concatenation into a JS object literal, e.g. status
                        // "pause" with message "x" gives `{"status":"pause","message":"x"}`.
                        String data="{\"status\":\""+status+"\",\"message\":\""+message+"\"}";


                        // AIDL callbacks arrive on a binder thread, and the WebView may only be
                        // touched on the UI thread.
                        runOnUiThread(()->
                        {
                            webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        });
                    }

                    @Override
                    public String getGps() {
                        // Lets the service read the location last held in `HConfig.loc`.
                        return HConfig.loc;
                    }

                });
                // The first status after binding is always "start" with the id stored by
                // `parseFitUrl`, whatever `fit` value caused the bind.
                iFitClubAidlInterface.sendStatus(MyApplication.fitClubId,"start");
                fitStatus=true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };



    @Override
    protected void onDestroy() {
        // Unbinds only after a connection was made; unbinding a connection that was never bound
        // throws `IllegalArgumentException`.
        if (iFitClubAidlInterface != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    //退出程序
    private void exitApp(String finalUrl2) {
        System.exit(0);
    }

    //保存用户信息
    private void baocunUserInfo(String finalUrl2) {
        String[] split = finalUrl2.split("baocunUserInfo\\?info=");
        if(split.length>1){
            Log.i("baseWebFour01", "" + split[1].length());
            SharedPreferencesUtils.saveString(mContext, "saveUserInfo", split[1]);

        }

    }
    private static boolean isNonNullAndChecked(MenuItem item) {

        return item != null && item.isChecked();

    }




    //播放监控
    public void playVideo(String path){
        // An empty or null path opens nothing.
        if(TextUtils.isEmpty(path)){
            return;
        }
        Intent intent=new Intent(this, PlayRstpVideoActivity.class);
        // The player activity reads its stream address from the intent data.
        intent.setData(Uri.parse(path));
        startActivity(intent);

    }
    //保存登陆状态
    private void baocunLogin(String finalUrl2) {
        // Stores the raw text after the marker as "saveLogin"; `getTokenNoJson`, `refreshToken`
        // and `getuserinfo` later parse it as JSON with a "token" field.
        String[] split = finalUrl2.split("baocunLogin\\?info=");
        if(split.length>1){
            Log.i("baseWebFour02", "" + split[1].length());

            SharedPreferencesUtils.saveString(mContext, "saveLogin", split[1]);
            // Once logged in, pushes user info to the page: the cached copy if there is one,
            // otherwise fetched with the new token.
            getuserinfo("");

        }

    }
    //呼叫闪落通讯
    private void jumpyjzhdd(String finalUrl2) {
        Log.i("拦截请求部分10", finalUrl2);
        // An empty string here makes the `JSONObject` constructor throw, and the catch below ends
        // the method silently.
        String s =SharedPreferencesUtils.getString(this,"saveUserInfo","");
        try {
            JSONObject jsobj = new JSONObject(s);
            // `getString` throws when "phorex" is absent, so a user record without it also ends in
            // the catch.
            String phorex = jsobj.getString("phorex");
            if(!(phorex==null||phorex.equals(""))){

                INgnSipService sipService = CkHelper.getInstance().getSipService();
                // Opens `MeuTabActivity` only while `MyApp.islogin` is set and the SIP service
                // reports registered; otherwise `WelcomeActivity` gets the phorex value and type
                // "home".
                if(MyApp.islogin && sipService.isRegistered() ) {
                    CkHelper.getInstance().getRegisterEngine().registedset();
                    Intent mIntent = new Intent(getApplicationContext(), MeuTabActivity.class);
                    startActivity(mIntent);

                }else{
                    Intent intent = new Intent(this, WelcomeActivity.class);
                    intent.putExtra("phorex",phorex);
                    intent.putExtra("type","home");
                    startActivity(intent);
                }

            }else {
                Toast.makeText(this,"暂无分机号",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission check here asks for one permission, so the loops below normally see one
        // entry; a cancelled request has none and does nothing.
        if(requestCode == PHYSICAL_ACTIVITY) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 申请成功");
                    // Replays the fitting URL that asked for the permission. Step one is activity
                    // recognition and step two is location, so each grant moves `parseFitUrl` one
                    // check further until it reaches the service.
                    parseFitUrl(fitUrl);
                } else {
                    // Tells the page tracking is paused, since no status will come from the
                    // service.
                    String data="{\"status\":\"pause\",\"message\":\"没有获取运动权限, 无法获取步数\"}";
                    runOnUiThread(()->
                    {
                        webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    });
                    ToastUtil.toast("没有权限,无法使用");
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 申请失败");
                    // Stops at the first denied permission so the page gets one pause message.
                    break;
                }
            }
        }else  if(requestCode == LOCATION_ACTIVITY_FIT) {
            // Same flow as above, for the location step of fitness tracking.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 申请成功");
                    parseFitUrl(fitUrl);
                } else {
                    String data="{\"status\":\"pause\",\"message\":\"没有获取位置权限\"}";
                    runOnUiThread(()->
                    {
                        webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });

                    });
                    ToastUtil.toast("没有权限,无法使用");
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 申请失败");
                    break;
                }
            }
        }else  if(requestCode == LOCATION_ACTIVITY) {
            for (int i = 0; i < permissions.length; i++) {
                // A grant does nothing more; the page must ask for GPS again. A denial sends the
                // user to the settings dialog.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    gotoSetLocate();
                    break;
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("返回BaseFour",""+requestCode);
        // Result code 10 is what `backActivitySucceed` sets. Request 600 comes from the login
        // screen and from the pages opened by `openWebUrl` and `openNoNavWebUrl`; request 500
        // comes from the reload-login action.
        if (requestCode == 600 && resultCode == 10 && intent != null) {
            getToken("from other login");
        }else  if (requestCode == 500 && resultCode == 10 && intent != null) {
            // After the re-login screen returns, the page reloads so it starts from the new login
            // state.
            webView.reload();//返回登陆从webview重新载入
        }
    }


    //拦截
    protected void lanjieUrl(String url02) {
        Log.i("拦截请求部分2", url02);
        if(url02.startsWith("action://benDiReloadLogin"))
        {
            Intent intent=new Intent(this,LoginForNewActivity.class);
            startActivityForResult(intent,500);
        }else if (url02.startsWith("action://benDiLogin") || url02.startsWith("action://benDiLogIn")) {
            Intent intent=new Intent(this,LoginForNewActivity.class);
            startActivityForResult(intent,600);
        }else if (url02.equals("action://backActivityFailed")) {
            finish();
        }  else  if(url02.startsWith("action://backActivitySucceed")){
            backActivitySucceed(url02);
        }
        else if  (url02.startsWith("action://finishPage")) {
            finishPage();
        }else   if(url02.startsWith("action://setNavColor")){
            setNavColor(url02);
        } else  if(url02.startsWith("action://openWaiWebUrl")){
            openWaiWebUrl(url02);
        }else if(url02.startsWith("action://getOAID")){
            getOAID(url02);
        }else if(url02.startsWith("action://jumpPay")){
            jumpPay(url02);
        }else if(url02.startsWith("action://getToken")){
            if(url02.startsWith("action://getTokenNoJson")){
                getTokenNoJson(url02);
            }else {
                getToken(url02);
            }
        }else if(url02.startsWith("action://viewfile")){
            viewfile(url02);
        }else if(url02.startsWith("action://openNoNavWebUrl")){
            openNoNavWebUrl(url02);
        }else if(url02.startsWith("action://openWebUrl")){
            openWebUrl(url02);
        }else if(url02.startsWith("action://navigation")){
            navigation(url02);
        }else if(url02.equals("action://getuserinfo")){
            getuserinfo(url02);
        }else if(url02.equals("action://getgps")){
            getgps(url02);
        }else if(url02.startsWith("action://scanqrcode")){
            scanqrcode(url02);
        }else if(url02.startsWith("action://jumpXiaoChengXu")){
            jumpXiaoChengXu(url02);
        }else if(url02.startsWith("action://getphotos")){
            getphotos();
        }else if(url02.startsWith("action://yjzhdd")){
            jumpyjzhdd(url02);
        }else if(url02.startsWith("action://fitting")){
            Log.i("拦截请求部分10", url02);
            try {
                parseFitUrl(url02);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(url02.startsWith("action://fitStatus")){
            Log.i("拦截请求部分10", url02);
            try {
                getStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(url02.startsWith("action://baocunLogin")){
            baocunLogin(url02);
        }else if(url02.startsWith("action://baocunUserInfo")){
            baocunUserInfo(url02);
        }else if(url02.startsWith("action://playVideo")){
            String ps=url02.replace("action://playVideo?url=","");
            playVideo(ps);
        }
        else if(url02.startsWith("action://hideNav")){
            hideNav(url02);
        }
        else if(url02.startsWith("action://exitApp")){
            exitApp(url02);
        }else if(url02.startsWith("action://saveLoginToken")){
            saveLoginToken(url02);
        }else if(url02.startsWith("action://saveImgToDevice?url=")){
            saveImageToGallery(url02.replace("action://saveImgToDevice?url=",""));
        }else if(url02.startsWith("action://getTokenNoJson")){
            getTokenNoJson(url02);
        }else if(url02.startsWith("action://refreshtoken")){
            refreshToken();
        }
    }
    private void backActivitySucceed(String finalUrl2){

        Intent resultIntent = new Intent();
        resultIntent.putExtra("token", finalUrl2.replace("action://backActivitySucceed",""));
        // Code 10 is the value the opener's `onActivityResult` checks before it refreshes the
        // token.
        setResult(10, resultIntent);
        finish();
    }

    public void refreshToken(){
        String url = "https://file.sports-app.example:7005/api/security/refreshtoken";
        // Posts `{"token": old}` as a JSON body; when the reply arrives, the callback stores the
        // new token and sends it to the page.
        org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        String saveLogin = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveLogin", "");
        Log.i(FitClubService.class.getName(),""+(saveLogin == null ? 0 : saveLogin.length()));
        // Reads the stored login JSON; a null result means there is nothing to refresh.
        TokenBean tokenBean = GsonTools.changeGsonToBean(saveLogin, TokenBean.class);
        if (tokenBean == null) { // no login stored: the page gets no token
            getTokenNoJson("");
            return;
        }
        RefreshTokenPost tokenPost = new RefreshTokenPost();
        tokenPost.setToken(tokenBean.getToken());
        params.setBodyContent(GsonTools.createGsonString(tokenPost));
        // On an empty reply only an error is logged, and the page gets no callback.
        PostNetData.PostCommonData(params, "step", false, false, this, (method, data) -> {
            if(TextUtils.isEmpty(data)) {
                Log.e(FitClubService.class.getName(),"网络请求错误");
            }else{
                RefreshTokenGetBean getBean = GsonTools.changeGsonToBean(data, RefreshTokenGetBean.class);
                // Only the token field changes; the rest of the stored login object is kept.
                tokenBean.setToken(getBean.getData().getToken());
                SharedPreferencesUtils.saveString(BaseWebFourActivity.this, "saveLogin", GsonTools.createGsonString(tokenBean));
                // Sends the refreshed token to the page in the same form as the `getTokenNoJson`
                // action.
                getTokenNoJson("");
            }
        });
    }

    private void getTokenNoJson(String url) {
        Log.i("拦截请求部分102", url);
        String token = "";
        try {
            // The catch below answers the page with an empty token if reading preferences throws.
            token = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveLogin", "");
        } catch (Exception e) {
            Log.e("getTokenNoJson-e",e.toString());
            webView.loadUrl("javascript:getTokenNoJson ('" + "" + "')");
            e.printStackTrace();
        }
        Log.i("拦截请求部分103", "" + (token == null ? 0 : token.length()));
        Log.i("拦截请求部分104", url);
        // No stored login: the page gets '' so its callback still runs.
        if(token == null || token.isEmpty()){
            webView.loadUrl("javascript:getTokenNoJson ('" + "" + "')");
        }else{
            try{
                // Sends only the "token" field of the stored JSON; if the text fails to parse, the
                // catch answers with ''.
                com.alibaba.fastjson.JSONObject optJSONObject = JSON.parseObject(token);
                String data = optJSONObject.getString("token");
                webView.loadUrl("javascript:getTokenNoJson ('" + data + "')");
            }catch(Exception e){
                webView.loadUrl("javascript:getTokenNoJson ('" + "" + "')");
                e.printStackTrace();
            }
        }
    }

    private void saveImageToGallery(String url) {
        // The dialog is shown at once and cannot be cancelled, so it stays until one of the
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpClient okHttpClient = new OkHttpClient();
        // `enqueue` runs the request on OkHttp's worker threads, so every dialog change below goes
        // through `runOnUiThread`.
        Request request = new Request.Builder().url(url).addHeader("Connection", "close").build();
        //创建/Call
        Call call = okHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new Callback() {
            //请求错误回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("MainActivity", "download failed");
                // A network failure before any response only dismisses the dialog and shows a
                // failure toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast("下载失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator +System.currentTimeMillis()+ ".jpg";
                // Each download gets a new name from the current time in milliseconds, in the
                // public Pictures directory.
                File file = new File(savePath);
                try {
                    if (!response.isSuccessful()) { // an error page is no picture
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of the expected length, e.g. 1024 of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        Log.e("MainActivity", "download progress : " + progress);
                        // 下载中
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                            }
                        });
                    }
                    // After the loop, `MediaScannerConnection.scanFile` adds the saved file to the
                    // media store so galleries list it.
                    fos.flush();
                    // 下载完成
                    MediaScannerConnection.scanFile(BaseWebFourActivity.this, new String[]{file.getAbsolutePath()},null,null);
                    // Success is reported only after the whole body was written; any exception,
                    // including a non-2xx status, goes to the failure branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast("下载成功");
                        }
                    });
                    Log.e("MainActivity", "download success");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MainActivity", "download failed : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast("下载失败");
                        }
                    });
                } finally {
                    // The two streams are closed separately, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null)
                            is.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void saveLoginToken(String finalUrl2) {
        // With no "saveLoginToken?token=" marker, nothing is stored.
        String[] split = finalUrl2.split("saveLoginToken\\?token=");
        if(split.length>1){
            // saveLogin holds the login as JSON ({"token": ...}), as every reader parses it
            TokenBean login = new TokenBean();
            login.setToken(split[1]);
            SharedPreferencesUtils.saveString(mContext, "saveLogin", GsonTools.createGsonString(login));
            // Then sends user info to the page, fetched with this token when none is cached.
            getuserinfo("");
        }
    }

    //判断服务是否开启
    public static boolean isServiceRunning(String ServiceName,Context ctx) {
        // Checks whether a service with the given class name is in the running list.
        ActivityManager myManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8 this list holds only the caller's own services; at most 100 are examined.
        List<ActivityManager.RunningServiceInfo> runningService =
                myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            String name = runningService.get(i).service.getClassName();


            if (name.equals(ServiceName)) {

                return true;

            }

        }
        return false;

    }
    //用于检测动态权限(系统是否允许应用获取权限)
    public boolean checkLocationPermission() {
        // Below Android 9 (P) no runtime check is made and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 未获得");

            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The rationale flag is true after an earlier denial. In that case no request is
                // made and the page is told tracking is paused.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ToastUtil.toast("没有权限,无法使用");
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 以拒绝，需要进入设置权限界面打开");
                    String data="{\"status\":\"pause\",\"message\":\"没有获取位置权限\"}";
                    runOnUiThread(()->
                    {
                        webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    });
                    return false;
                } else {
                    // The answer comes later in `onRequestPermissionsResult` with
                    // `LOCATION_ACTIVITY_FIT`, which replays `fitUrl`.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ACTIVITY_FIT);
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 未彻底拒绝拒绝，请求用户同意");
                }
                // False while a request is pending, so the caller stops and waits for that replay.
                return false;
            } else {
                Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION ready");
            }
        }
        return true;
    }
    //用于检测动态权限(系统是否允许应用获取权限)
    public boolean checkPhysicalPermission() {
        // ACTIVITY_RECOGNITION is asked for from Android 10 (Q); before it, step counting needs none
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 未获得");

            // Same pattern as the location check: a rationale case answers the page with pause,
            // otherwise a request with `PHYSICAL_ACTIVITY` is made and false is returned.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
                    ToastUtil.toast("没有权限,无法使用");
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 以拒绝，需要进入设置权限界面打开");
                    String data="{\"status\":\"pause\",\"message\":\"没有获取运动权限, 无法获取步数\"}";
                    runOnUiThread(()->
                    {
                        webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    });
                    return false;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, PHYSICAL_ACTIVITY);
                    }
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 未彻底拒绝拒绝，请求用户同意");
                }
                return false;
            } else {
                Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION ready");
            }
        }
        return true;
    }

    public void getStatus(){
        // Answers only while connected and tracking; in any other state the page gets no reply.
        if(iFitClubAidlInterface!=null&&fitStatus) {
           String data="{\"status\":\"fitting\",\"message\":\"\"}";

            webView.evaluateJavascript("javascript:fitting("+data+")", new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });


        }
    }

    /**
     * The last fitting URL seen, kept so a permission grant can replay it.
     */
    protected String fitUrl="";
    //解析健身连接然后开启上报服务
    public void parseFitUrl(String url02) {
       if(!fitUrl.equals(url02)){
           fitUrl=url02;
       }
        String str=url02.substring(url02.indexOf("?")+1);

        if(TextUtils.isEmpty(str)){
            return;
        }
        // 将所有的参数拼成map
        HashMap<String,String> map= new HashMap<String, String>();
        String[] split = str.split("&");
        // At least two "&"-separated pairs are needed before any is read, so a URL with a single
        // parameter yields an empty map.
        if(split.length>=2){
            for(String s:split){
                String[] split1 = s.split("=");
                if(split1.length>=2){
                    // Single quotes are removed and the value trimmed, e.g. "id='7' " becomes "7".
                    map.put(split1[0],split1[1].replaceAll("'","").trim());
                }
            }
        }

        String fit = map.get("fit");

      // Only "start" needs the permission checks. Pause or stop statuses are passed on without
      // them.
      if(fit.equals("start")){
          if (!checkPhysicalPermission()) {
              return;
          }
          if (!checkLocationPermission()) {
              return;
          }
      }
      // Stored in the application so the service connection can send the id with its first
      // "start".
      MyApplication.fitClubId=map.get("id");
        Log.i("BaseWebFour02","开启上报服务");
        // This check decides whether the service must be bound before a status can be sent.
        boolean serviceRunning = isServiceRunning(FitClubService.class.getName(), BaseWebFourActivity.this);
        if(!serviceRunning){
            try {
                // Already connected: the status goes straight to the service. Otherwise binding
                // starts, and `onServiceConnected` sends "start".
                if(iFitClubAidlInterface!=null) {
                    iFitClubAidlInterface.sendStatus(MyApplication.fitClubId, fit);
                    if("start".equals(fit)){
                        fitStatus=true;
                    }
                }else{
                    Intent bindIntent = new Intent(BaseWebFourActivity.this, FitClubService.class);
                    bindService(bindIntent, connection, Service.BIND_AUTO_CREATE);

                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            // Service already running: the status is sent if connected, and a "start" sets
            // `fitStatus` even when it is not.
            try {
                if(iFitClubAidlInterface!=null) {
                    iFitClubAidlInterface.sendStatus(MyApplication.fitClubId,fit);
                }
                if("start".equals(fit)){
                    fitStatus=true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //关闭当前页面
    private void finishPage() {
        finish();
    }
    //修改导航栏颜色
    private void setNavColor(String finalUrl2) {
        // Expects "setNavColor?colors=start,end"; anything other than exactly two comma-separated
        // values changes nothing.
        String[] split = finalUrl2.split("setNavColor\\?colors=");
        Log.i("setNavColor001", GsonTools.createGsonString(split));
        if(split.length>1){
            String[] split1 = split[1].split(",");
            Log.i("setNavColor002", GsonTools.createGsonString(split1));
            Log.i("setNavColor003", split1.length+"");
            if(split1.length==2){
                String scolor="";
                String ecolor="";
                try {
                    scolor = split1[0];
                    ecolor = split1[1];
                    // "0x" is rewritten as "#", e.g. "0xFF8800" becomes "#FF8800", so
                    // `Color.parseColor` accepts it.
                    if(scolor.contains("0x")){
                        scolor=scolor.replace("0x","#");
                    }
                    if(ecolor.contains("0x")){
                        ecolor=ecolor.replace("0x","#");
                    }
                    // If either value still lacks "#", both ends fall back to white. A value
                    // `parseColor` rejects throws, and the catch leaves the bar unchanged.
                    if(scolor.contains("#")&&ecolor.contains("#")){
                        mStartColor = Color.parseColor(scolor);
                        mEndColor = Color.parseColor(ecolor);
                    }else{
                        mStartColor =  Color.WHITE;
                        mEndColor = Color.WHITE;
                    }
                    int[] colors = {mStartColor , mEndColor} ;//分别为开始颜色，结束颜色
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    // Paints the toolbar left-to-right from start to end color and has the status
                    // bar follow the gradient.
                    if (mToolbar != null) {
                        mToolbar.setBackground(gradientDrawable);
                        StatusBarUtil.setGradientColor((Activity) mContext, mToolbar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }
    //跳转外部网页
    private void openWaiWebUrl(String finalUrl2) {
        // Everything after "openWaiWebUrl?url=" is handed to the system as a VIEW intent, so
        // another app opens it.
        String[] split = finalUrl2.split("openWaiWebUrl\\?url=");
        if(split.length>1){
            Log.i("openWaiWebUrl",split[1]);
            if(split.length>1&& !split[1].isEmpty()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(split[1]);
                intent.setData(content_url);
                startActivity(intent);
            }else {
                ToastUtil.toast("跳转外部链接失败");
            }
        }
    }
    private void getOAID(String finalUrl2) {
        // The page receives the IMEI and OAID joined by a comma, e.g. "imei,oaid".
        String imei = SystemUtil.getIMEI(mContext);
        String sbid = imei + "," + getmyOAID();
        webView.loadUrl("javascript:getOAID('" + sbid + "')");
    }
    private void jumpPay(String url02) {
        // Passes the text after the first "orderInfo=" to `queryOrderInfo`; without the marker
        // nothing happens.
        String[] split = url02.split("orderInfo=");
        if (split.length > 1) {
            Log.i("jumpPay001", split[1]);
            queryOrderInfo(split[1]);
        }
    }
    private void getToken(String url) {
        Log.i("拦截请求部分6", url);
        Log.i("saveUserInfo", "saveUserInfo");
        // Unlike `getTokenNoJson`, the whole stored login JSON is passed to the page.
        String token = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveLogin", "");
        Log.i("getToken02023", "" + (token == null ? 0 : token.length()));
        webView.loadUrl("javascript:getToken('" + token + "')");
    }
    private void viewfile(String finalUrl2) {
        Log.i("拦截请求部分3", finalUrl2);
        String httpUrl = new String(finalUrl2).replaceAll("action://viewfile\\?", "");
        // Splits on every "=", so the address must be URL-encoded: a raw "=" inside it would cut
        // the value there.
        String[] split = httpUrl.split("=");
        if (split.length > 1) {
            String url2 = split[1];
            try {
                // e.g. "a%2Fb%2FReport.PDF" decodes to "a/b/Report.PDF", giving file name
                // "Report.PDF" and lower-case "report.pdf".
                url2 = URLDecoder.decode(url2, "utf-8");
                int index = url2.lastIndexOf("/");
                String filename2 = url2.substring(index + 1, url2.length());
                String filename = filename2.toLowerCase();
                // The first argument is the value before decoding; the two names come from the
                // decoded one.
                DisplayFile(split[1], filename2, filename);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
    private void openNoNavWebUrl (String url02){
        Log.i("拦截请求部分4", url02);
        // Same as `openWebUrl`, but also asks `NewWebView` to hide its navigation bar.
        String[] split = url02.split("openNoNavWebUrl\\?url=");
        Log.i("openWebUrl", split.length > 1 ? split[1] : "");
        if (split.length > 1 && !split[1].isEmpty()) {
            // Started for result with code 600, so a page that finishes through
            // `backActivitySucceed` makes this screen re-send the token.
            Intent intent = new Intent(mContext, NewWebView.class);
            intent.putExtra("url", split[1]);
            intent.putExtra("isShowNav",false);
            Log.i("跳转外链接1", split[0]);
            Log.i("跳转外链接2", split[1]);
            ((Activity)mContext).startActivityForResult(intent,600);
        } else {
            ToastUtil.toast("跳转外部链接失败");
        }
    }
    private void openWebUrl (String url02){
        Log.i("拦截请求部分4", url02);
        // An empty or missing url shows a failure toast instead of opening a page.
        String[] split = url02.split("openWebUrl\\?url=");
        Log.i("openWebUrl", split.length > 1 ? split[1] : "");
        if (split.length > 1 && !split[1].isEmpty()) {
            Intent intent = new Intent(mContext, NewWebView.class);
            intent.putExtra("url", split[1]);
            Log.i("跳转外链接1", split[0]);
            Log.i("跳转外链接2", split[1]);
            ((Activity)mContext).startActivityForResult(intent,600);
        } else {
            ToastUtil.toast("跳转外部链接失败");
        }
    }

    private void navigation(String url02) {
        Log.i("拦截请求部分5", url02);
        String httpUrl = new String(url02).replaceAll("action://navigation\\?", "");
        String[] split = httpUrl.split("=");
        if (split.length > 1) {
            String url2 = split[1];
            if(url2!=null){
                // The value is expected to hold two comma-separated coordinates.
                String[] childlonLat = url2.split(",");
                jumpDh(childlonLat[0], childlonLat[1]);
            }
        }
    }
    private void getuserinfo(String url){
        //提前拦截请求，使用本地化的用户信息
        String s = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveUserInfo","");

        //本地没有用户信息时从服务器获取
        if (TextUtils.isEmpty(s)) {

            // A stored login that is missing or cannot be parsed throws inside this try, and the
            // catch ends the request with no answer to the page.
            try {
                String pat = "https://file.sports-app.example:7005/api/user/getUserInfo";
                org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(pat);
                params.addHeader("Content-Type", "application/json");
                String saveLogin = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveLogin", "");
                TokenBean tokenBean = GsonTools.changeGsonToBean(saveLogin, TokenBean.class);
                // The stored token is sent as the Authorization header value as it is, with no
                // scheme prefix.
                params.addHeader("Authorization",  tokenBean.getToken());
                // An empty reply, or one without a "data" object, leaves the cache empty and sends
                // nothing to the page.
                GetNetData.GetCommonData(params, "step", true, this, (method, data) -> {
                    if(!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jobs=new JSONObject(data);
                            JSONObject data1 = jobs.optJSONObject("data");
                            if(data1!=null){
                                // The token is added to the user record so the cached copy and the
                                // page both carry it.
                                data1.put("token",tokenBean.getToken());
                                String j=data1.toString();
                                SharedPreferencesUtils.saveString(mContext, "saveUserInfo", j);
                                webView.loadUrl("javascript:getUserinfo('" + j + "')");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A cached record is sent as stored; clearing "saveUserInfo" is the only way to make
            // this method fetch again.
            webView.loadUrl("javascript:getUserinfo('" + s + "')");
        }
    }



    public void gotoSetLocate() {
        // The only button opens this app's system settings page, where the permission can be
        // switched on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("获取权限失败")
                .setMessage("需要获取位置权限,才能使用这些功能")
                .setPositiveButton("点击去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // `NO_HISTORY` keeps the settings screen off the back stack and
                        // `EXCLUDE_FROM_RECENTS` keeps it out of recent tasks.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        startActivity(intent);
                    }
                });

        builder.show();
    }
    /**
     * Location check for `getgps`; it does not tell the page about a denial and shows the settings
     * dialog instead.
     */
    public boolean locatePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // After an earlier denial, the user is sent straight to settings; otherwise the
                // permission is requested under `LOCATION_ACTIVITY`.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    gotoSetLocate();
                    return false;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ACTIVITY);
                    Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION 未彻底拒绝拒绝，请求用户同意");
                }
                return false;
            } else {
                Log.d("MainActivity", "[权限]ACTIVITY_RECOGNITION ready");
            }
        }
        return true;
    }
    private void getgps(String url) {
        // Until permission is granted the page gets no answer.
        if (!locatePermission()) {
            return;
        }

        Log.i("拦截请求部分6", url);
        Log.i("saveUserInfo", "saveUserInfo");
        String s = SharedPreferencesUtils.getString(BaseWebFourActivity.this, "saveUserInfo", "");
        Log.i("saveUserInfo", "" + (s == null ? 0 : s.length()));
        // Sends the location held in `HConfig.loc`; this method does not request a new fix.
        webView.loadUrl("javascript:getGps('" + HConfig.loc + "')");
    }
    private void scanqrcode(String url) {

        Log.i("拦截请求部分7", url);

        // The scan result comes back through `onActivityResult`, which passes `REQUEST_SCAN_CODE`
        // to the superclass first.
        Intent intent1 = new Intent(mContext, ActivityScanerCode.class);
        startActivityForResult(intent1, REQUEST_SCAN_CODE);
    }
    private void jumpXiaoChengXu(String url) {
        String path = "";
        String ysid = "";
        Log.i("拦截请求部分8", url);
        // e.g. "...?ysid=abc&xcxurl=pages/x" gives ysid "abc" and path "pages/x"; a part that is
        // missing stays "".
        String[] xcxParts =url.split("&xcxurl=");
        if (xcxParts.length > 1) {
            path = xcxParts[1];
            Log.i("path22",path);
        }
        if (xcxParts.length>0) {
            String[] split = xcxParts[0].split("ysid=");
            if(split.length>1){
                ysid = split[1];
            }
            Log.i("ysid2",ysid);
        }
        jumXcx(ysid, path);
    }
    protected void getphotos() {
        // The photo path is kept in `photoPath` so the result handler can find the file the camera
        // wrote.
        photoPath=getExternalCacheDir().getAbsolutePath()+File.separator+ DataUtil.getTimeYYRHMM()+".png";
        Intent intent2=new Intent();
        intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // a file:// Uri may not leave the app (API 24+): the camera writes through the FileProvider
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.velvolio.szsports.fileprovider", new File(photoPath)));
        // Lets the camera app write through the granted content Uri; the FileProvider authority
        // must match the one declared in the manifest.
        intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent2, REQUEST_PHOTHO_CODE);
    }



    protected void hideNav(String url) {
        // Hides the layout held in `rlFhNav` and shows the toolbar; a null view is skipped.
        if(rlFhNav!=null){
            rlFhNav.setVisibility(View.GONE);
        }
        if(mToolbar!=null){
            mToolbar.setVisibility(View.VISIBLE);
        }
    }


}
