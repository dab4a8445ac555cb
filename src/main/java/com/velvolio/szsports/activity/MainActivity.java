/*
 * Main web-shell screen. onCreate shows SplashActivity for result code 700 and starts
 * UploadService. initView binds the web view and toolbar, checks the server for a newer app
 * version, and sets up the web view, whose first page is the login URL. An update moves from
 * gotoUpdate's dialog to downInstallAPK, which downloads the APK and hands it to update().
 * onActivityResult handles the splash return (code 700) and code 600, which may ask the page's
 * JavaScript to refresh its menu.
 */
package com.velvolio.szsports.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import android.widget.Toolbar;

import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseInfo;
import com.velvolio.szsports.net.GetNetData;
import com.velvolio.szsports.net.OnResultListener;
import com.velvolio.szsports.net.model.UpdateVersion;
import com.velvolio.szsports.service.UploadService;
import com.velvolio.szsports.util.GsonTools;
import com.velvolio.szsports.util.LogUtils;
import com.velvolio.szsports.util.SharedPreferencesUtils;
import com.velvolio.szsports.util.SystemUtil;
import com.velvolio.szsports.util.SystemUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MainActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        // Code 700 is matched in onActivityResult; a progress dialog shows there if the page has
        // not finished loading by then.
        startActivityForResult(intent,700);
        UploadService.startActionFoo(this,"upload", "error");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // The progress dialog is dismissed before the page is bound; onActivityResult may show it
        // again when the splash returns.
        dismissLLProgressDialog();
        webView = (WebView) findViewById(R.id.fundMain);
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        //初始化检查更新
        checkUpdate();
        //初始化WebView
        initWebView();
        String versionName = SystemUtils.getVersionName(mContext);
        Toast.makeText(mContext, "当前版本:"+versionName, Toast.LENGTH_SHORT).show();

    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        RequestParams requestParams = new RequestParams("https://file.appserver.example:7005/api/Other/getAppVersion");
        GetNetData.GetCommonData(requestParams, "appversion", false, MainActivity.this,
                new OnResultListener() {
            @Override
            public void onResult(String method, String data) {
                // Callbacks tagged with any other method name, or with empty data, are ignored.
                if ("appversion".equals(method) && !TextUtils.isEmpty(data)) {
                    try {
                        Log.i("appversion", data);
                        UpdateVersion version = GsonTools.changeGsonToBean(data,
                                UpdateVersion.class);
                        // Example: low version 10 and online version 12 on the server. An
                        // installed versionCode of 9 forces the update, 11 offers an optional one,
                        // and 12 or more shows no dialog. A missing field or a non-numeric value
                        // throws, is caught below, and no dialog appears.
                        long lowVersion = Long.parseLong(version.getData().getAppLowVersion());
                        long onlineVersion = Long.parseLong(version.getData().getAppVersion());
                        long appVersionCode = SystemUtil.getVersionCode(MainActivity.this);
                        if (appVersionCode < lowVersion) {//强制升级
                            gotoUpdate(true);

                        } else if (appVersionCode < onlineVersion) {//提示升级
                            gotoUpdate(false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * The dialog is not cancelable, and the "later" button is added only when the update is
     * optional, so a forced update leaves only "update now".
     */
    private void gotoUpdate(boolean isForce) {
        //builder构建者
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        //设置标题
        alertDialog.setTitle("发现新版本");
        //设置点击dialog外的部分不关闭dialog：
        alertDialog.setCancelable(false);
        if(!isForce){
            //非强制升级时可以稍后再说
            alertDialog.setNegativeButton("以后再说", (dialog, which) -> {
            });
        }

        alertDialog.setPositiveButton("立即更新", (dialog, which) -> {

            // pBar is kept in a field because the download callbacks below update and dismiss it.
            pBar = new ProgressDialog(MainActivity.this);
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.setCancelable(true);
            pBar.setCanceledOnTouchOutside(false);
            pBar.setTitle("正在下载");
            pBar.setMax(100);
            pBar.setProgress(0);
            String url = "https://file.appserver.example:7005/files/Attachment/apk/szty.apk";
            downInstallAPK(url,isForce);
        });
        //弹出显示：
        alertDialog.show();

    }

    /**
     * 下载the apk
     *
     * @param apkUrl
     */
    private void downInstallAPK(String apkUrl, boolean isForce) {
        pBar.show();

        // A leftover update.apk from an earlier run is deleted first, so the new download cannot
        // be confused with an old file.
        File apk_file = new File(getExternalCacheDir().toString(), "update.apk");
        if (apk_file.exists()) {
            boolean bool = apk_file.delete();//删除文件
            Log.e("apk_file delete", String.valueOf(bool));
        }

        OkGo.get(apkUrl)
                .execute(new FileCallback(apk_file.getName()) {  //文件下载时，需指定下载的文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // file 即为文件数据，文件保存在指定目录
                        pBar.dismiss();
                        update(file);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction from 0 to 1, so 0.456 becomes 45 (truncated),
                        // which suits the dialog's maximum of 100.
                        int pro = (int) (progress * 100);
                        pBar.setProgress(pro);
                        //下载进度提示
                        pBar.setMessage("请稍候" + pro + "%..."
                        );
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // 当请求服务器失败时
                        pBar.dismiss();
                        // A failed forced update ends the app after 1.5 seconds, because the old
                        // version must not keep running; a failed optional update only closes the
                        // progress dialog.
                        if(isForce){
                            Toast.makeText(mContext,"下载失败!",Toast.LENGTH_SHORT).show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.exit(0);
                                    finish();
                                }
                            },1500);
                        }

                    }
                });
    }

    @Override
    protected void initLoadWebView() {
        webView.loadUrl(BaseInfo.LOGIN_URL);
    }

    /**
     * 生命周期
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("MainActivity", "onRestart ---> 重启时调用");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("MainActivity", "onStart ---> 即将可见不可交互时调用");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("MainActivity", "onPause ---> 即将暂停时调用");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("MainActivity", "onStop ---> 即将停止不可见时调用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("MainActivity", "onDestroy ---> 即将销毁时调用");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Code 600 reads the saved login JSON, and its log lines record only whether the login
            // or token is empty or present, never the value itself.
            if (requestCode == 600) {//回调js
                LogUtils.d("MainActivity", "onActivityResult ---> 进行回调js初始化的方法");
                String saveLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");
                LogUtils.d("saveLogin",saveLogin.isEmpty() ? "empty" : "present");
                String token="";
                try {
                    JSONObject jsonObject=new JSONObject(saveLogin);
                    LogUtils.d("MainActivity","token--->"+(jsonObject.getString("token").isEmpty() ? "empty" : "present"));
                    // If the JSON does not parse or has no token key, the exception is caught and
                    // token stays empty.
                    if(!jsonObject.getString("token").isEmpty()){
                        token=jsonObject.getString("token");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Handler handler=new Handler();
                String finalToken = token;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refreshMenuConfig is called only when no token was found; the call runs
                        // 100 ms later on the main thread.
                        if(finalToken.isEmpty()){//token存在不调用
                            LogUtils.d("MainActivity","---> 延迟两秒执行了"+finalToken);
                            webView.loadUrl("javascript:refreshMenuConfig()");
                        }
                    }
                },100);
            }else if(requestCode==700 && !pageFinished){
                showLLProgressDialog();
            }
        }
    }
