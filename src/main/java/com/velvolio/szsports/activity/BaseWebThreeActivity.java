package com.velvolio.szsports.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.base.BaseInfo;
import com.velvolio.szsports.base.IManagerTokenCallBack;
import com.velvolio.szsports.base.WiFiConfig;
import com.velvolio.szsports.bean.Bean;
import com.velvolio.szsports.bean.EventBusMessage;
import com.velvolio.szsports.bean.UserLoginResultBean;
import com.velvolio.szsports.bean.VersionUpdateBean;
import com.velvolio.szsports.config.HConfig;
import com.velvolio.szsports.constants.URLConstants;
import com.velvolio.szsports.message.EventMessage;
import com.velvolio.szsports.myfun.oaid.MiIdHelper;
import com.velvolio.szsports.myfun.webviewFun.Intercept;
import com.velvolio.szsports.net.GetNetData;
import com.velvolio.szsports.net.OnResultListener;
import com.velvolio.szsports.service.DownloadService;
import com.velvolio.szsports.service.UpdateApkService;
import com.velvolio.szsports.util.AndroidKeyWordUtil;
import com.velvolio.szsports.util.ApkUtils;
import com.velvolio.szsports.util.BitmapUtil;
import com.velvolio.szsports.util.DataUtil;
import com.velvolio.szsports.util.FilePath;
import com.velvolio.szsports.util.LogUtils;
import com.velvolio.szsports.util.MyDataCleanManager;
import com.velvolio.szsports.util.NetworkUtil;
import com.velvolio.szsports.util.OkHttpUtils;
import com.velvolio.szsports.util.PublicStaticData;
import com.velvolio.szsports.util.SdcardUtils;
import com.velvolio.szsports.util.SharedPreferencesUtils;
import com.velvolio.szsports.util.StatusBarUtil;
import com.velvolio.szsports.util.SystemUtil;
import com.velvolio.szsports.util.SystemUtils;
import com.velvolio.szsports.util.T;
import com.velvolio.szsports.util.ToastUtil;
import com.velvolio.szsports.util.UpdateAppUtils;
import com.velvolio.szsports.util.WifiSearcher;
import com.velvolio.szsports.widget.MessageTipsDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.szyl.szyllibrary.tools.zxscaner.activity.ActivityScanerCode;
import com.szyl.szyllibrary.view.dialog.ios.ActionSheetDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 封装的一个WebView Activity 基类
 */
public abstract class BaseWebThreeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    protected static final String TAG = "MainActivity";
    /**
     * Request and message codes: 0 and 8 are handled in onRequestPermissionsResult, 7 goes through
     * EasyPermissions to onPermissionsGranted, 2, 9, 17 and 18 come back in onActivityResult, and
     * 6 and 16 are mHandler message types.
     */
    protected static final int PERMISSION_REQUEST_CODE = 0;
    protected static final int GET_WIFI_SUCCESS = 6;
    protected static final int REQUEST_EXTERNAL_STRONGE = 7;
    protected static final int REQUEST_CODE_UPLOADFILE = 8;
    protected static final int REQUEST_SETTINGS_CODE = 9;
    protected static final int DOWNLOAD_SUCCESS = 16;
    protected static final int REQUEST_SCAN_CODE = 17;
    protected static final int REQUEST_PHOTHO_CODE = 18;
    /**
     * The location permissions that initWifi checks through checkPermission and requests with code
     * 0; mHasPermission is true only when all of them are granted.
     */
    protected static final String[] NEEDED_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Cipher kinds for createWifiConfig; mScanResultList only ever passes WIFICIPHER_NOPASS.
     */
    protected static final int WIFICIPHER_NOPASS = 3;
    protected static final int WIFICIPHER_WEP = 4;
    protected static final int WIFICIPHER_WPA = 5;
    /**
     * Assigned this activity in onCreate, and used as the context for toasts, dialogs and intents
     * from then on.
     */
    protected Context mContext;
    protected WebView webView;
    protected long exitTime = 0;
    /**
     * Defaults for sharing. openShare overwrites them from the page's JSON, and
     * mShareBoardlistener reads whatever values are current when a platform is picked.
     */
    protected String webUrl = "http://www.sports-city.example/";
    protected String title = "苏州体育";
    protected String description = "点击查看更多";
    protected ImageView startIv;
    /**
     * Set by initWifi from checkPermission and again by the code-0 permission result.
     */
    protected boolean mHasPermission;
    protected WifiManager mWifiManager;
    /**
     * Created in onCreate. The login methods, onActivityResult and onDestroy's authorization
     * clean-up all use this instance, and onDestroy releases it.
     */
    protected UMShareAPI mShareAPI;
    /**
     * The platform of the last completed authorization; onDestroy deletes that platform's cached
     * authorization when it is still authorized.
     */
    protected SHARE_MEDIA currentPlatform;
    /**
     * Obtained in onCreate after CookieSyncManager.createInstance; Logout and onDestroy clear all
     * cookies through it.
     */
    protected CookieManager cookieManager;
    protected Toolbar mToolbar;
    /**
     * The current toolbar gradient. onCreate sets it to white, and onPageFinished sets it again
     * for each page.
     */
    protected int mStartColor, mEndColor;
    /**
     * The page's pending chooser answer in single-Uri form, from the older openFileChooser
     * overloads. It is answered once and then set to null.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * The pending chooser answer in array form, from onShowFileChooser. A new request first
     * answers any leftover one with null, and onActivityResultAboveL clears it after answering.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Cached by jumpDh and reset to null after a map app is launched, so the next call rebuilds
     * it.
     */
    protected ActionSheetDialog actionSheetDialog;
    /**
     * The share action built by openShare for the share board.
     */
    protected ShareAction shareAction;
    protected Intercept intercept;
    /** The page's own back bar, shown instead of the toolbar (NewWebView, hideNav). */
    protected View rlFhNav;
    /** The loading dialog whose ll_progress block MainActivity shows after the splash. */
    protected com.velvolio.szsports.progress.ProgressDialog mLLProgressDialog;
    /**
     * Request code for the file chooser started by openFileChooserActivity; onActivityResult
     * routes it to the waiting upload callback.
     */
    protected static final int FILECHOOSER_RESULTCODE = 2;
    boolean hasAllPermission = true;
    /**
     * Set from type-18 EventMessages and cleared by a type-1302 event for the current download
     * URL; while it is true, checkVersion only shows a wait toast.
     */
    boolean IsDownLoad = false;
    /**
     * Recomputed in onPageFinished. It is true on the four tab URLs under LOGIN_URL, where Back
     * needs a second press within 2 seconds to finish.
     */
    boolean isHome = true;
    /** The page has finished loading: the loading dialog need not show. */
    protected boolean pageFinished;
    /**
     * Recomputed in onPageFinished. It is true only when the loaded URL is exactly the portal's h5
     * index root; off the home tabs, Back then ends the process.
     */
    boolean isLogin = true;
    //版本更新相关
    String downApkUrl = "https://qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk";
    String version_name = "1.0";
    String update_info = "提升用户UI体验";
    /**
     * 1 is passed to UpdateAppUtils as a forced update; any other value is passed as not forced.
     */
    int forced = 1;
    int version_code = 0;
    /**
     * -1 means there is no download to cancel. A type-1303 event for the matching URL sets it,
     * type 1302 resets it, and onDestroy cancels a set id through DownloadService.
     */
    long downloadId = -1;
    /**
     * Filled from isForced by updateVer; it chooses between forceUpdateDialog and
     * unForceUpdateDiaLog.
     */
    protected boolean isForce = false;
    /**
     * The last text that sendUserInfo returned to the page.
     */
    protected String jsonStr = "";
    /**
     * Paths of the image files found in Downloads/WxPhoto, refreshed each time DOWNLOAD_SUCCESS is
     * handled.
     */
    protected List<String> photos = new ArrayList<>();
    /**
     * Created in isUpdate's positive button before downFile shows it, so downFile depends on that
     * click having happened; the permission path reaches downFile only after it.
     */
    ProgressDialog pBar;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread.
     * Network callbacks post their results here: DOWNLOAD_SUCCESS carries the user token once the
     * Weixin avatar is saved, and GET_WIFI_SUCCESS carries the raw wifiLogin reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // The token put here by otherLoginCallBack; every upload below sends it as the
                    // token field.
                    String mToken = (String) msg.obj;
                    Log.i(TAG, "handleMessage");
                    // The same Downloads/WxPhoto folder that the avatar was written to as
                    // picture.jpg.
                    String ss = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "WxPhoto";
                    //1、判断sd卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                    if (!sdCardExist) {
                        Toast.makeText(mContext, "sd卡不可用，请检查！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.i(TAG, "onSuccess: " + ss);
                    if (ss.equals("") || ss == null) {
                        Toast.makeText(mContext, "文件路径为空:" + ss, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Every image file in the folder is uploaded, not only picture.jpg. Each file
                    // gets its own request, and each request ends by loading the portal index, so
                    // N files mean N loads.
                    photos = getFilesAllName(ss);
                    Log.i(TAG, "onSuccess: " + photos.size());
                    for (int q = 0; q < photos.size(); q++) {
                        String urlPhoto = photos.get(q);

                        Log.i(TAG, "Weixin--onSuccess: " + urlPhoto);
                        File file = new File(urlPhoto);
                        // A multipart upload with the token as a form field and the file sent
                        // under the name action.
                        OkGo.<String>post("http://auth.h5-portal.example:8090/api/Upload/UploadHeadIMG")//
                                .isMultipart(true)// 强制使用multipart/form-data表单上传
                                .params("token", mToken, new boolean[0])
                                .params("action", file)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(final String s, final Call call, final Response response) {
                                        Log.i(TAG, "onSuccess: 图片上传成功2--" + s);
                                        // The reply's RCode only decides what is logged; the index
                                        // page loads whether or not the upload worked.
                                        if (response.isSuccessful()) {
                                            Gson gson = new Gson();
                                            Bean bean1 = gson.fromJson(s, Bean.class);
                                            if (bean1.getRCode() == 0) {
                                                Log.i(TAG, "onSuccess: 头像上传成功");
                                            } else {
                                                Log.i(TAG, "onSuccess: 头像上传失败");
                                            }
                                        }
                                        webView.loadUrl("http://www.h5-portal.example/h5/index.html#/");

                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        Log.i(TAG, "onSuccess: 图片上传失败--" + e.getMessage());
                                        Toast.makeText(BaseWebThreeActivity.this, "图片上传失败--" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        webView.loadUrl("http://www.h5-portal.example/h5/index.html#/");
                                    }
                                });
                    }

                    break;
                case GET_WIFI_SUCCESS:
                    // Closes the progress dialog that wifiLogin opened before it sent the request.
                    dismissProgressDialog();
                    String dataStr = (String) msg.obj;
                    // A null or empty body still counts as success, with a no-data toast.
                    if (dataStr == null || dataStr.equals("")) {
                        Toast.makeText(mContext, "请求成功,暂无数据", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(dataStr);
                            int rcCode = jsonObject.getInt("RCode");
                            String dtmsg = jsonObject.getString("RMsg");
                            // RCode 0 and RCode -1 each show a toast followed by RMsg; any other
                            // code shows nothing. For example, {"RCode":-1,"RMsg":"x"} shows the
                            // failure toast with x appended. A missing key throws JSONException,
                            // which is only printed.
                            if (rcCode == 0) {
                                Toast.makeText(mContext, "请求成功" + dtmsg, Toast.LENGTH_SHORT).show();
                            } else if (rcCode == -1) {
                                Toast.makeText(mContext, "请求失败" + dtmsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set by getphotos to the camera output file, and sent to the page's getPhotos when the camera
     * returns RESULT_OK.
     */
    protected String photoPath = "";


    /**
     * Receives the platform profile that qqLogin, wxLogin and sinaLogin ask for, and passes uid,
     * name, icon URL and a login type to otherLogin together with otherLoginCallBack.
     */
    protected UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "onStart: 登录的第三方平台是:" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(TAG, "onComplete: " + platform);
            String uid = data.get("uid");
            String name = data.get("name");
            // Starts as Weibo, so any platform other than SINA, WEIXIN or QQ is reported as Weibo.
            String loginType = "Weibo";
            String iconUrl = data.get("iconurl");
            // Remembered so that onDestroy can delete this platform's cached authorization.
            currentPlatform = platform;
            switch (platform) {
                case SINA:
                    loginType = "Weibo";
                    break;
                case WEIXIN:
                    loginType = "Weixin";
                    break;
                case QQ:
                    loginType = "QQ";
                    break;
                default:
                    break;
            }
            Log.i(TAG, "onComplete: 打印:uid:" + uid + "--name:" + name + "--iconUrl:" + iconUrl + "--loginType:" + loginType);
            otherLogin(iconUrl, uid, name, loginType, otherLoginCallBack);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 第三方登录回调
     */
    protected OtherLoginCallBack otherLoginCallBack = new OtherLoginCallBack() {
        // On a successful login, saves the third-party identity as one JSON line that sendUserInfo
        // later returns to the page, then fetches the avatar from iconUrl and uploads it with the
        // login token. The Weixin path and the other path both end by loading the portal index, on
        // success and on failure alike.
        @Override
        public void onSuccess(String iconUrl, final String userId, String dispalyName, final String loginType, final UserLoginResultBean.DataBean bean) {
            dismissProgressDialog();
            Log.i(TAG, "回调数据--onSuccess: iconurl:" + iconUrl + "---userId:" + userId + "--dispalyName:" + dispalyName + "--TokenCreateDate:" + bean.getTokenCreateDate() + "--ValidTime:" + bean.getValidTime() + "--uid:" + bean.getUid() + "--TokenEndTimeStamp:" + bean.getTokenEndTimeStamp() + "--loginType:" + loginType);
            try {
                // The keys third_uid, third_token, third_type and third_tokenEndTimeStamp are what
                // sendUserInfo's caller finds. writeTxt replaces any earlier content, so only the
                // latest login is kept.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("third_uid", bean.getUid());
                jsonObject.put("third_token", bean.getToken());
                jsonObject.put("third_type", loginType);
                jsonObject.put("third_tokenEndTimeStamp", bean.getTokenEndTimeStamp());
                String sst = jsonObject.toString();
                Log.i(TAG, "传入后端回调数据--onSuccess");
                writeTxt(sst);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Weixin avatars are decoded, re-encoded as JPEG and uploaded later through mHandler;
            // avatars from other platforms are uploaded directly as the downloaded file.
            if (loginType.equals("Weixin")) {
                //请求服务器，下载图片
                Log.i(TAG, "onSuccess: 下载图片到本地");
                OkHttpUtils.getInstance().getDataAsyn(iconUrl, new OkHttpUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String folderName = "WxPhoto";
                        Log.i(TAG, "writeTxt: 开始写入本地数据,文件名:" + folderName);
                        File sdCardDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName);//获取跟目录
                        //判断文件夹是否存在
                        if (!sdCardDir.exists()) {
                            //如果文件夹不存在，则创建文件夹
                            if (!sdCardDir.mkdirs()) {
                                // This runs only when mkdirs fails. It creates a plain file at the
                                // folder's path, and any exception is just printed.
                                try {
                                    sdCardDir.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        InputStream inputStream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // Always the same name, so each Weixin login overwrites the previous
                        // picture.jpg at JPEG quality 100.
                        File file = new File(sdCardDir, "picture.jpg");
                        file.createNewFile();
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        // The upload continues on the handler's thread as DOWNLOAD_SUCCESS, with
                        // the token as the message object.
                        Message message = Message.obtain();
                        message.obj = bean.getToken();
                        message.what = DOWNLOAD_SUCCESS;
                        mHandler.sendMessage(message);
                    }


                    @Override
                    public void failed(Call call, IOException e) {
                        // A failed avatar fetch still returns the page to the portal index after
                        // the toast.
                        Toast.makeText(mContext, "服务器出错，获取图片失败!", Toast.LENGTH_SHORT).show();
                        webView.loadUrl("http://www.h5-portal.example/h5/index.html#/");
                    }
                });

            } else {
                // 头像上传服务器
                OkGo.<File>get(iconUrl).execute(new FileCallback() {
                    // The file downloaded from iconUrl is posted to the same upload endpoint as
                    // the Weixin path, with the login token.
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        OkGo.<String>post("http://auth.h5-portal.example:8090/api/Upload/UploadHeadIMG")//
                                .isMultipart(true)// 强制使用multipart/form-data表单上传
                                .params("token", bean.getToken(), new boolean[0])
                                .params("action", file)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(final String s, final Call call, final Response response) {
                                        Log.i(TAG, "onSuccess: 图片上传成功2--" + s);
                                        if (response.isSuccessful()) {
                                            Gson gson = new Gson();
                                            Bean resultBean = gson.fromJson(s, Bean.class);
                                            if (resultBean.getRCode() == 0) {
                                                Log.i(TAG, "onSuccess: 头像上传成功");
                                            } else {
                                                Log.i(TAG, "onSuccess: 头像上传失败");
                                            }
                                        }
                                        webView.loadUrl("http://www.h5-portal.example/h5/index.html#/");

                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        Log.i(TAG, "onSuccess: 图片上传失败--" + e.getMessage());
                                        Toast.makeText(BaseWebThreeActivity.this, "图片上传失败--" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        webView.loadUrl("http://www.h5-portal.example/h5/index.html#/");
                                    }


                                });
                    }
                });


            }
        }

        @Override
        public void onFailed(int rCode, String rMsg) {
            dismissProgressDialog();
            Toast(rMsg);
        }

        @Override
        public void onError() {
            dismissProgressDialog();
            Toast("网络数据异常！");
        }

        @Override
        public void showProgressDialog() {
            showProgressDialog2(mContext);
        }

        @Override
        public void hideProgressDialog() {
            dismissProgressDialog();
        }
    };
    /**
     * The APK link kept by isUpdate, so that onPermissionsGranted can start downFile once storage
     * permission arrives.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers onExitappEvent and onMessages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = this;
        // Android accepts requestWindowFeature only before a content view is set, so this call has
        // to stay ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // A subclass hook. webView has to be set here for initWebView to work, and mToolbar is
        // optional because the lines below style it only when it is non-null.
        initView();
        AndroidKeyWordUtil.assistActivity(this);
        // Every page starts with a plain white toolbar; onPageFinished changes the colours for
        // specific URLs.
        mStartColor = 0xFFFFFFFF;
        mEndColor = 0xFFFFFFFF;
        int[] colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        if (mToolbar != null) {
            //为Toolbar设置渐变背景色
            mToolbar.setBackground(gradientDrawable);
            StatusBarUtil.setGradientColor(this, mToolbar);
        }
        // The share API uses a config that asks for authorization when user info is fetched, as
        // getPlatformInfo does in the login methods.
        mShareAPI = UMShareAPI.get(getApplicationContext());
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        BitmapUtil.init();
        // createInstance has to come before the getInstance().sync() calls in Logout and
        // onDestroy.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        // Taken from the application context, so the Wi-Fi manager is not tied to this activity.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (SdcardUtils.existSdcard()) {
            Log.i(TAG, "onCreate--打印: " + Environment.getExternalStorageDirectory());
        } else {
            Log.i(TAG, "onCreate: 没有存储");
        }
    }

    /**
     * 检查版本更新
     */
    protected void initUpdateApp() {
        // loginMangerAccount, inherited from the base class, supplies a manager token; an empty
        // token skips the update check.
        loginMangerAccount(new IManagerTokenCallBack() {
            @Override
            public void tokenCallback(String managerToken) {
                if (!TextUtils.isEmpty(managerToken)) {
                    checkServerUpdate(managerToken);
                }
            }
        });
    }

    /**
     * Fetches the android version record with the manager token and compares it with the installed
     * version name. Only a comparison result of 1 opens isUpdate. A non-zero RCode or a network
     * error is only logged.
     */
    protected void checkServerUpdate(String token) {
        OkGo.<String>get(URLConstants.getUpdateVersion(token, "android")).execute(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (response.isSuccessful()) {
                    LogUtils.v("版本信息：s" + json);
                    Gson gson = new Gson();
                    VersionUpdateBean bean = gson.fromJson(json, VersionUpdateBean.class);
                    if (bean.getRCode() == 0) {
                        if (bean.getData() != null) {
                            String sysVersion;
                            String content = "";
                            String url = "";
                            boolean needupdate;
                            // Every v is removed, so v2.3.1 becomes 2.3.1 before the comparison.
                            sysVersion = bean.getData().getVersion().replace("v", "");
                            if (bean.getData().getContent() != null) {
                                content = bean.getData().getContent();
                            }
                            if (bean.getData().getDownloadurl() != null) {
                                url = bean.getData().getDownloadurl();
                            }
                            // Only the text true, in any letter case, counts; null or any other
                            // text gives false.
                            needupdate = Boolean.parseBoolean(bean.getData().getNeedupdate());
                            int code = SystemUtils.VersionComparison(sysVersion, SystemUtils.getVersionName(BaseWebThreeActivity.this));
                            if (url != null) {
                                if (code == 1) {
                                    //更新内容
                                    isUpdate(url, content, needupdate);
                                }
                            }


                        }
                    } else {
                        Log.i(TAG, "onSuccess: 请求无数据返回");


                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.i(TAG, "onError: 检查更新失败");


            }


        });
    }

    /**
     * 发现新版本的提示框
     */
    protected void isUpdate(String url, String updatecontent, boolean isNeedUpdate) {
        // Stored before the dialog opens, because the permission path resumes from this field in
        // onPermissionsGranted rather than from the argument.
        this.url = url;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("发现新版本");
        if (!TextUtils.isEmpty(updatecontent)) {
            alertDialog.setMessage(updatecontent);
        }
        // The dialog cannot be dismissed by Back or an outside tap; one of its two buttons has to
        // be chosen.
        alertDialog.setCancelable(false);//点击其他区域不会消失;
        alertDialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the update is required, Later shows a toast and ends the whole process
                // after 1500 ms; otherwise it only closes the dialog.
                if (isNeedUpdate) {
                    Toast.makeText(mContext, "当前版本不可用,请立即更新!", Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                            finish();
                        }
                    }, 1500);

                } else {
                    dialog.dismiss();
                }

            }
        });

        alertDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A horizontal dialog from 0 to 100; downFile's progress callback scales OkGo's
                // 0..1 fraction onto it.
                pBar = new ProgressDialog(BaseWebThreeActivity.this);
                pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pBar.setCancelable(true);
                pBar.setCanceledOnTouchOutside(false);
                pBar.setTitle("正在下载");
                pBar.setMax(100);
                pBar.setProgress(0);
                // If write permission is already held, the download starts at once. Otherwise the
                // request uses code 7, and onPermissionsGranted continues with the url field.
                if (EasyPermissions.hasPermissions(BaseWebThreeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //这里添加同意后的逻辑
                    downFile(url);
                } else {
                    //没有申请过权限，现在去申请
                    EasyPermissions.requestPermissions(BaseWebThreeActivity.this, "应用需要存储文件权限", REQUEST_EXTERNAL_STRONGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        alertDialog.show();

    }

    /**
     * 下载文件
     */
    protected void downFile(String apkUrl) {
        // Shows pBar, removes any old szsport.apk at the external-storage root, and downloads
        // apkUrl with OkGo under that file name. On success pBar is cancelled and update hands the
        // file to the installer.
        pBar.show();
        File file = new File(Environment.getExternalStorageDirectory(), "szsport.apk");
        if (file.exists()) {
            file.delete();
            Log.e("apk_file", "删除旧apk");
        }
        OkGo.<File>get(apkUrl)
                .execute(new FileCallback(file.getName()) {


                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        pBar.cancel();
                        update(file);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // For example, a progress of 0.42 becomes 42 and the message 请稍候42%...
                        int pro = (int) (progress * 100);
                        pBar.setProgress(pro);
                        pBar.setMessage("请稍候" + pro + "%...");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);


                    }
                });


    }

    /**
     * 安装新版本
     */
    void update(File file) {
        // Opens the APK in the package installer. From API 24 it goes through the app's
        // FileProvider authority with read permission granted; on older versions it uses a plain
        // file Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(BaseWebThreeActivity.this, "com.velvolio.szsports.fileprovider", file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    protected void checkVersion() {
        Log.i(TAG, "updateVersion: 版本更新");
        // While a download reported through EventBus is running, a second check is not started.
        if (IsDownLoad) {
            T.shortToast(BaseWebThreeActivity.this, "正在更新，请稍后...");
        } else {
            updateVer();
        }
    }

    //加载webView
    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // Configures the WebView, registers InJavaScriptLocalObj as the script object android and
        // the download listener, then starts the first load through initLoadWebView only if the
        // network check passes. Otherwise it shows the no-network dialog. The chrome and page
        // clients are installed last.
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        setting.setSupportZoom(true);

        // 设置出现缩放工具
        setting.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        setting.setUseWideViewPort(true);
        // 自适应屏幕
        setting.setLoadWithOverviewMode(true);
        // 阻塞图片
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
        // 自适应js脚本弹出框
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        setting.setDomStorageEnabled(true);
        //启用地理定位
        setting.setGeolocationEnabled(true);
        setting.setAppCacheEnabled(true);//设置是否应用缓存API


        setting.setDisplayZoomControls(false);//隐藏webview缩放按钮
        setting.setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);//设置水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//设置垂直不显示滚动条

        // 1024 × 1024 × 8 is 8,388,608 bytes, that is 8 MiB for the application cache.
        setting.setAppCacheMaxSize(1024 * 1024 * 8);

        setting.setAllowFileAccess(true);

        //设置 缓存模式
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From API 21, http resources may load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19, every WebView in the process can be inspected with remote debugging.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 字体缩放，
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setTextSize(WebSettings.TextSize.NORMAL);
        } else {
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // 注册js接口
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "android");
        webView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);
        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The URL is decoded, the text after its last slash becomes the file name, and a
                // lower-cased copy picks the viewer in DisplayFile. For example, …/Plan%20A.PDF
                // gives fileName Plan A.PDF and tempName plan a.pdf, which opens
                // DisplayFilesActivity with the undecoded URL.
                String filepath;
                int i;
                String fileName;
                System.out.println("参数1url：" + url);
                try {
                    filepath = URLDecoder.decode(url, "utf-8");
                    i = filepath.lastIndexOf("/");
                    fileName = filepath.substring(i + 1, filepath.length());
                    String tempName = fileName.toLowerCase(); //将文件名改成小写，方便判断
                    DisplayFile(url, fileName, tempName);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // Without a network the first page is never requested; the dialog offers the system
        // network settings instead.
        if (SystemUtil.checkNetwork(mContext)) {
            initLoadWebView();
        } else {
            SystemUtil.showNoNetworkDialog(mContext);//网络错误提示框，可点击打开系统网络设置界面
        }

        webView.setWebChromeClient(new WebChromeClient() {
            //For Android API < 11 (3.0 OS)
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.i(TAG, "openFileChooser: in openFile Uri Callback");
                // Each openFileChooser overload first answers a still-pending single-Uri request
                // with null, then keeps the new callback until onActivityResult answers it.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                openFileChooserActivity();
            }

            // For Android 3.0+
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.i(TAG, "openFileChooser: in openFile Uri Callback has accept Type" + acceptType);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                openFileChooserActivity();
            }

            //For Android 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                openFileChooserActivity();
            }

            //For Android5.0+
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The same rule applies to the array callback. From API 23 the chooser opens only
                // once requestPermmission finds, or obtains, storage read and write permission.
                // Returning true tells the WebView that the app will answer the callback.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = filePathCallback;
                int permission = Build.VERSION.SDK_INT;//API  先获取API版本号
                if (permission >= Build.VERSION_CODES.M)//只有6.0以上版本才对权限进行动态申请
                {
                    requestPermmission();
                } else {
                    Log.i("TAG", "onCreate: 6.0以下版本");
                    openFileChooserActivity();
                }
                return true;
            }


            // Replaces the page's alert with a native dialog that cannot be dismissed, so the page
            // stays paused until OK is pressed.
            @Override
            public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
                //必须调用result.confirm()，处理结果为確定状态同时唤醒WebCore线程，否则不能继续点击按钮
                new AlertDialog.Builder(mContext)
                        .setTitle("jsAlter")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setCancelable(false).create().show();
                return true;
            }

            // Ok maps to confirm, which the page sees as true, and Cancle maps to cancel, which it
            // sees as false. The dialog cannot be dismissed in any other way, so the page always
            // gets one of the two.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(mContext);
                b.setTitle("Confirm");
                b.setMessage(message);
                b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            // Any load error opens ErrorActivity with request code 1; onActivityResult reloads the
            // page whenever any activity returns result code 500.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Intent intent = new Intent(BaseWebThreeActivity.this, ErrorActivity.class);
                startActivityForResult(intent, 1);//标记为1

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                Log.i("拦截请求部分8", urlStr);
                if (urlStr.startsWith("action://")) {
                    lanjieUrl(urlStr);
                } else if (urlStr.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(urlStr)));
                    //拨打电话==>WEB端加 href="tel://"+客服电话号码 即可
                } else if (urlStr.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urlStr)));
                } else {
                    // 如果不是协议,则使用webView加载
                    view.loadUrl(urlStr);
                }
                return true;
            }

            // Marks the page as not yet finished and shows the inherited progress dialog at the
            // start of each load.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                pageFinished = false;
                showProgressDialog();
            }

            // Runs after each load. It sets pageFinished, recomputes isLogin and isHome from the
            // exact URL, recolours the toolbar, and closes both dialogs after a delay.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished: " + url);
                pageFinished = true;
                // Exact string equality, so a query or a different hash path makes isLogin false.
                if (url.equals("http://www.h5-portal.example/h5/index.html#/")) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }

                // 回退键监听
                if (url.equals(BaseInfo.LOGIN_URL + "#/") || url.equals(BaseInfo.LOGIN_URL + "#/network") || url.equals(BaseInfo.LOGIN_URL + "#/map") || url.equals(BaseInfo.LOGIN_URL + "#/my")) {
                    isHome = true;
                } else {
                    isHome = false;
                }
                // The toolbar colour is chosen by exact URL: bigdataHome and userCenter get one
                // solid colour, home gets a two-colour left-to-right gradient, and every other
                // page gets white. For example, baseUrl + home?x=1 does not match and stays white.
                if (url.equals(BaseInfo.baseUrl + "bigdataHome") || url.equals(BaseInfo.baseUrl + "userCenter")) {
                    //大数据界面
                    mStartColor = 0xFF3DBECC;
                    mEndColor = 0xFF3DBECC;
                    int[] colors = new int[]{mStartColor, mEndColor};
                    //创建一个GradientDrawable对象，将颜色数组传递进去，并指定渐变样式为线性渐变
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    if (mToolbar != null) {
                        //为Toolbar设置渐变背景色
                        mToolbar.setBackground(gradientDrawable);
                        StatusBarUtil.setGradientColor(BaseWebThreeActivity.this, mToolbar);
                    }

                } else if (url.equals(BaseInfo.baseUrl + "home")) {
                    //首页
                    mStartColor = 0xFF0DD2C7;
                    mEndColor = 0xFF017DF9;
                    int[] colors = new int[]{mStartColor, mEndColor};
                    //创建一个GradientDrawable对象，将颜色数组传递进去，并指定渐变样式为线性渐变
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    if (mToolbar != null) {
                        //为Toolbar设置渐变背景色
                        mToolbar.setBackground(gradientDrawable);
                        StatusBarUtil.setGradientColor(BaseWebThreeActivity.this, mToolbar);
                    }
                } else {
                    //其他界面
                    mStartColor = 0xFFFFFFFF;
                    mEndColor = 0xFFFFFFFF;
                    int[] colors = new int[]{mStartColor, mEndColor};
                    //创建一个GradientDrawable对象，将颜色数组传递进去，并指定渐变样式为线性渐变
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    if (mToolbar != null) {
                        //为Toolbar设置渐变背景色
                        mToolbar.setBackground(gradientDrawable);
                        StatusBarUtil.setGradientColor(BaseWebThreeActivity.this, mToolbar);
                    }

                }
                // Both dialogs close 2000 ms after the page finishes, not immediately.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        dismissLLProgressDialog();
                    }
                }, 2000);

            }

        });

    }

    /**
     * Creates the custom dialog once and reuses it; setllProgressShow runs before every show, and
     * dismissLLProgressDialog undoes both steps.
     */
    public void showLLProgressDialog() {
        if (mLLProgressDialog == null) {
            mLLProgressDialog = new com.velvolio.szsports.progress.ProgressDialog(this);
        }
        mLLProgressDialog.setllProgressShow();
        mLLProgressDialog.show();
    }

    public void dismissLLProgressDialog() {
        if (mLLProgressDialog != null) {
            mLLProgressDialog.setllProgressDisMiss();
            mLLProgressDialog.dismiss();
        }
    }

    /**
     * Handles an action:// link that the page opens; BaseWebFourActivity adds its own.
     */
    protected void lanjieUrl(String urlStr) {
                    // Prefix tests run in this order and the first match wins, except getuserinfo
                    // and getgps, which have to match exactly. Results go back to the page by
                    // loading a javascript: call.
                    Log.i("拦截请求部分2", urlStr);
                    if (urlStr.startsWith("action://getOAID")) {

                        //获取oaid号
                        String imei = com.velvolio.szsports.myfun.utils.SystemUtil.getIMEI(mContext);
                        String sbid = imei + "," + getmyOAID();
                        webView.loadUrl("javascript:getOAID('" + sbid + "')");
                    } else if (urlStr.startsWith("action://jumpPay")) {
                        String orderInfo = "";
                        String[] split = urlStr.split("orderInfo=");
                        if (split.length > 1) {
                            orderInfo = split[1];
                            Log.i("jumpPay001", orderInfo);
                            queryOrderInfo(orderInfo);
                        }
                        //action://getToken?(获取当前登录的token值)
                    } else if (urlStr.startsWith("action://getToken")) {
                        Log.i("拦截请求部分6", urlStr);
                        Log.i("saveUserInfo", "saveUserInfo");
                        // Sends the string stored by saveLogin, or an empty string when there is
                        // none, to the page's getToken.
                        String saveLogin = SharedPreferencesUtils.getString(BaseWebThreeActivity.this, "saveLogin", "");
                        webView.loadUrl("javascript:getToken('" + saveLogin + "')");
                    } else if (urlStr.startsWith("action://viewfile")) {
                        //文件预览专用入口
                        Log.i("拦截请求部分3", urlStr);
                        String s = new String(urlStr).replaceAll("action://viewfile\\?", "");
                        String[] split = s.split("=");
                        if (split.length > 1) {
                            String filepath;
                            int i;
                            String fileName;
                            try {
                                filepath = URLDecoder.decode(split[1], "utf-8");
                                i = filepath.lastIndexOf("/");
                                fileName = filepath.substring(i + 1, filepath.length());
                                String tempName = fileName.toLowerCase(); //将文件名改成小写，方便判断
                                DisplayFile(split[1], fileName, tempName);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (urlStr.startsWith("action://openWebUrl")) {
                        //内部链接打开
                        Log.i("拦截请求部分4", urlStr);
                        // Opens NewWebView with the text between the first = and any later one; an
                        // empty or missing value shows a toast instead.
                        String s = new String(urlStr).replaceAll("action://openWebUrl\\?", "");
                        String[] split = s.split("=");
                        Log.i("openWebUrl", s);

                        if (split.length > 1 && !split[1].isEmpty()) {
                            Intent intent = new Intent(mContext, NewWebView.class);
                            intent.putExtra("url", split[1]);
                            Log.i("跳转外链接", split[1]);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.toast("跳转外部链接失败");
                        }
                    } else if (urlStr.startsWith("action://navigation")) {
                        //导航到传入的经纬度
                        Log.i("拦截请求部分5", urlStr);
                        // For example, navigation?p=120.6,31.3 calls jumpDh(120.6, 31.3),
                        // longitude first. The value has to contain a comma, because locs[1] is
                        // read without a check.
                        String s = new String(urlStr).replaceAll("action://navigation\\?", "");
                        String[] split = s.split("=");
                        if (split.length > 1) {
                            //传入的经纬度
                            String lonlat = split[1];
                            if (lonlat != null) {
                                String[] locs = lonlat.split(",");
                                jumpDh(locs[0], locs[1]);
                            }
                        }

                    } else if (urlStr.equals("action://getuserinfo")) {
                        Log.i("拦截请求部分6", urlStr);
                        Log.i("saveUserInfo", "saveUserInfo");
                        // Returns the text stored by saveUserInfo, or an empty string, to the
                        // page's getUserinfo.
                        String saveUserInfo = SharedPreferencesUtils.getString(BaseWebThreeActivity.this, "saveUserInfo", "");
                        Log.i("saveUserInfo", saveUserInfo);
                        webView.loadUrl("javascript:getUserinfo('" + saveUserInfo + "')");
                    } else if (urlStr.equals("action://getgps")) {
                        Log.i("拦截请求部分6", urlStr);
                        Log.i("saveUserInfo", "saveUserInfo");
                        // The stored user info is read only for the log; the page's getGps
                        // receives HConfig.loc.
                        String saveUserInfo = SharedPreferencesUtils.getString(BaseWebThreeActivity.this, "saveUserInfo", "");
                        Log.i("saveUserInfo", saveUserInfo);
                        webView.loadUrl("javascript:getGps('" + HConfig.loc + "')");
                    } else if (urlStr.startsWith("action://scanqrcode")) {
                        //处理扫描事件
                        Log.i("拦截请求部分7", urlStr);
                        // The scan result comes back through onActivityResult under
                        // REQUEST_SCAN_CODE and goes to the page's getScanqrcode.
                        Intent intent = new Intent(mContext, ActivityScanerCode.class);
                        startActivityForResult(intent, REQUEST_SCAN_CODE);

                    } else if (urlStr.startsWith("action://jumpXiaoChengXu")) {
                        String ysid = "";
                        String path = "";
                        Log.i("拦截请求部分8", urlStr);

                        // For example, …?ysid=X&xcxurl=/p/a gives path /p/a and ysid X; a missing
                        // part stays empty before jumXcx is called.
                        String[] xcxSplit = urlStr.split("&xcxurl=");
                        if (xcxSplit.length > 1) {
                            path = xcxSplit[1];
                            Log.i("path22", path);
                        }

                        if (xcxSplit.length > 0) {
                            String[] split = xcxSplit[0].split("ysid=");
                            if (split.length > 1) {
                                ysid = split[1];
                            }
                            Log.i("ysid2", ysid);
                        }
                        jumXcx(ysid, path);
                    } else if (urlStr.startsWith("action://getphotos")) {
                        //拍照获取图片
                        Log.i("拦截请求部分9", urlStr);
                        // The camera result comes back under REQUEST_PHOTHO_CODE, and the saved
                        // path goes to the page's getPhotos.
                        getphotos();
                    } else if (urlStr.startsWith("action://yjzhdd")) {
                        // This link is only logged.
                        Log.i("拦截请求部分10", urlStr);
                    }
    }

    //文件预览，点击后显示出所有支持预览打开的应用程序
    protected void DisplayFile(String filepath, String fileName, String tempName) {

        // Substring tests on the lower-cased name. .doc, .pdf, .xls, .ppt and .png go to
        // DisplayFilesActivity, so .docx and .xlsx match as well. Because the first test already
        // takes .png, the second branch serves only .jpg, .jpeg and .gif, which load straight into
        // the WebView. Anything else opens in a chooser of apps that can view the URL.
        if (tempName.contains(".doc") || tempName.contains(".pdf") || tempName.contains(".xls") || tempName.contains(".ppt") || tempName.contains(".png")) {
            Intent intent = new Intent(BaseWebThreeActivity.this, DisplayFilesActivity.class);
            intent.putExtra("fileUrl", filepath);
            intent.putExtra("fileName", fileName);
            startActivity(intent);

        } else if (tempName.contains(".png") || tempName.contains(".jpg") || tempName.contains(".jpeg") || tempName.contains(".gif")) {
            webView.loadUrl(filepath);
        } else {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(filepath));
            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.resolveActivity(getPackageManager());
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                Toast.makeText(mContext, "请下载浏览器", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * 打开相机拍照，图片保存到photoPath
     */
    protected void getphotos() {
        // The camera writes to a .png in the external cache folder, named by timestamp, through a
        // file Uri; photoPath keeps the path for onActivityResult.
        photoPath = getExternalCacheDir().getAbsolutePath() + File.separator + DataUtil.getTimeYYRHMM() + ".png";
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(captureIntent, REQUEST_PHOTHO_CODE);
    }

    /**
     * 微信小程序跳转
     */
    protected void jumXcx(String ysid, String path) {
        // Launches the release build of the mini program whose original id is ysid. path is set
        // only when it is non-empty, so an empty path opens the mini program's default page.
        Log.i("jumXcx", "ysid" + ysid + "path" + path);
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ysid;// 填小程序原始id
        if (path != null && !path.isEmpty()) {
            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

    public void onResp(BaseResp resp) {
        // Only launch-mini-program responses are handled, and their extMsg is only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性

            Log.i("小程序返回数据", extraData);
        }
    }

    /**
     * 文件请求权限
     */
    protected void requestPermmission() {
        // Collects the storage permissions not yet granted. With none missing the chooser opens at
        // once; otherwise they are requested with code 8, and onRequestPermissionsResult continues
        // the flow.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            Log.i("TAG", "judgePermission: mPermissionList is empty");
            openFileChooserActivity();
        } else {//请求权限方法
            String[] newPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, newPermissions, REQUEST_CODE_UPLOADFILE);
        }
    }

    /**
     * 打开文件选择器
     */
    public void openFileChooserActivity() {
        // Any MIME type is accepted, limited to content that can be opened as a stream, and the
        // result returns under FILECHOOSER_RESULTCODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the code-7 storage request resumes the APK download, using the url field that
        // isUpdate stored.
        if (requestCode == REQUEST_EXTERNAL_STRONGE) {
            //如果可以获取权限就下载

            if (url != null) {
                downFile(url);
            }

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs and shows a toast; the pending action is dropped.
        LogUtils.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        //这里添加用户拒绝的逻辑
        Toast.makeText(mContext, "拒绝此权限可能导致某项功能无法正常使用!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转地图
     */
    protected void skipMap() {
        // sportPhysical stores userID, userToken and activityId before this starts
        // LocationTestActivity.
        Intent mIntent = new Intent(this, LocationTestActivity.class);
        startActivity(mIntent);
    }

    /**
     * 处理退出应用及下载状态的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitappEvent(EventMessage messageEvent) {
        // Runs on the main thread. Type 17 only shows a toast, and type 18 copies the downloading
        // flag. Type 1303 records the download id and type 1302 clears it, but only when the
        // event's URL equals PublicStaticData.downloadUrl, which getData sets.
        if (messageEvent.getMessageType() == 17) {
            T.shortToast(this, "去处理退出app的方法");
        } else if (messageEvent.getMessageType() == 18) {
            IsDownLoad = messageEvent.isDownLoading();
        } else if (messageEvent.getMessageType() == 1303) {
            if (messageEvent.getMessageString().equals(PublicStaticData.downloadUrl)) {
                downloadId = messageEvent.getMessageLong();
            }
        } else if (messageEvent.getMessageType() == 1302) {
            if (messageEvent.getMessageString().equals(PublicStaticData.downloadUrl)) {
                downloadId = -1;
                IsDownLoad = false;
            }
        }
    }

    protected void getData(String downApkUrl, int version_code, String version_name, String update_info, int forced) {
        // downloadUrl is set before UpdateApp so that later 1302 and 1303 events for this download
        // match. forced equal to 1 becomes true; for example, forced 0 gives an update that is not
        // forced.
        PublicStaticData.downloadUrl = downApkUrl;
        UpdateAppUtils.UpdateApp(this, null, version_code, version_name, update_info, PublicStaticData.downloadUrl, forced == 1 ? true : false, true);
    }

    /**
     * 获取指定目录下的所有图片
     */
    public static List<String> getFilesAllName(String path) {
        // Lists the folder's direct children and keeps the paths that checkIsImageFile accepts;
        // subfolders are not entered. For a missing or unreadable folder, listFiles gives null,
        // the exception at the length log is caught, and the returned list is empty.
        Log.i(TAG, "getFilesAllName: 传入指定文件路径:" + path);
        List<String> imagePaths = new ArrayList<>();

        try {
            File file = new File(path);
            File[] files = file.listFiles();
            Log.i(TAG, "getFilesAllName: " + files.length);
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    if (checkIsImageFile(files[i].getPath())) {
                        imagePaths.add(files[i].getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getFilesAllName: " + imagePaths.size());
        return imagePaths;
    }

    public static boolean checkIsImageFile(String fName) {
        Log.i(TAG, "checkIsImageFile: 走进来了");
        boolean isImageFile = false;
        //获取拓展名
        String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // The extension is the text after the last dot, lower-cased, so IMG_1.JPG gives jpg and
        // passes. A path with no dot is compared as a whole and fails unless it is exactly one of
        // these words.
        if (fileEnd.equals("jpg") || fileEnd.equals("png") || fileEnd.equals("gif")
                || fileEnd.equals("jpeg") || fileEnd.equals("bmp")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    /**
     * 将内容写入下载目录下的User/user.txt
     */
    protected void writeTxt(String content) {
        // Replaces, rather than appends to, Downloads/User/user.txt, writing the content's bytes
        // in the platform default charset. Errors are printed and swallowed, so the caller cannot
        // tell whether the write succeeded.
        String folderName = "User";
        Log.i(TAG, "writeTxt: 开始写入本地数据,文件名:" + folderName);
        File sdCardDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName);//获取跟目录
        //判断文件夹是否存在
        if (!sdCardDir.exists()) {
            //如果文件夹不存在，则创建文件夹
            if (!sdCardDir.mkdirs()) {
                try {
                    sdCardDir.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            File saveFile = new File(sdCardDir, "user.txt");
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            Log.e(TAG, "writeTxt: a------------");
            FileOutputStream outStream = new FileOutputStream(saveFile);
            try {
                outStream.write(content.getBytes());
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "onClick: --------------" + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 读取User/user.txt中第一行非空内容
     */
    protected String readTxt() {
        // Returns the first non-empty line of user.txt. A missing file leaves the initial empty
        // string. A file that has only blank lines returns null, because the loop ends when
        // readLine gives null; sendUserInfo treats both cases as empty.
        String line = "";
        try {
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "User" + "/" + "user.txt";
            BufferedReader bre = new BufferedReader(new FileReader(filePath));
            while ((line = bre.readLine()) != null) {
                Log.e(TAG, "readTxt: a------------");
                if (!TextUtils.isEmpty(line)) {
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "readTxt: ---------------" + e.toString());
        }
        return line;
    }

    /**
     * Overwrites save.txt at the external-storage root, or under the download cache folder when
     * storage is not mounted, creating the parent folders if needed.
     */
    public void write(String content) {
        //判断sd卡是否准备好
        String filePath;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            //获取sd卡根目录
            filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "save.txt";
        } else {
            filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "save.txt";
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins all lines of save.txt without separators, so the lines a and b return ab. It returns
     * null when storage is unmounted, when the file is missing or when reading fails, and it reads
     * only the copy at the external-storage root.
     */
    public String read() {
        StringBuffer strsBuffer = new StringBuffer();
        try {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                //获取sd卡文件
                File file = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/save.txt");
                if (file.exists()) {
                    //开启文件输入流
                    FileInputStream fileR = new FileInputStream(file);
                    BufferedReader reads = new BufferedReader(new InputStreamReader(fileR));
                    String line;
                    //一行行读取
                    while ((line = reads.readLine()) != null) {
                        strsBuffer.append(line);
                    }
                    fileR.close();
                    return strsBuffer.toString();
                } else {
                    System.out.print(strsBuffer.toString());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    protected void updateVer() {
        // Reads versionCode, versionName, versionDesc, downPath, forced and isForced into the
        // fields. A missing key throws JSONException, which is caught before any dialog opens, and
        // an empty downPath stops with a toast. With a comparison result of 1, isForced picks the
        // forced or the optional dialog; any other result is only logged.
        OkHttpUtils.getInstance().getDataAsyn("http://www.h5-portal.example/h5/index.html?type=Android", new OkHttpUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (body != null && !body.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        version_code = jsonObject.getInt("versionCode");
                        version_name = jsonObject.getString("versionName");
                        update_info = jsonObject.getString("versionDesc");
                        downApkUrl = jsonObject.getString("downPath");
                        forced = jsonObject.getInt("forced");
                        isForce = jsonObject.getBoolean("isForced");
                        int code = SystemUtils.VersionComparison(version_name, SystemUtils.getVersionName(mContext));
                        if (downApkUrl == null || downApkUrl.equals("")) {
                            Log.i(TAG, "success---downApkUrl: 服务器出错,更新失败");
                            Toast.makeText(mContext, "服务器出错,更新失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (code == 1) {
                            //需要更新提示
                            if (isForce) {
                                forceUpdateDialog(downApkUrl, version_name, update_info);
                            } else {
                                unForceUpdateDiaLog(downApkUrl, version_name, update_info);
                            }
                        } else if (code == 0) {
                            Log.i(TAG, "success: 当前已是最新版本");
                        } else {
                            Log.i(TAG, "success: 当前已是最新版本");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "success: 没有数据返回");
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "服务器出错,更新失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }


    /**
     * 获取OAID
     */
    public String getmyOAID() {
        // Returns the oaid entry of MiIdHelper's result, or an empty string when that key is
        // absent.
        MiIdHelper miIdHelper = new MiIdHelper();//实例化对象
        JSONObject result = miIdHelper.getDeviceIds(getApplicationContext());//调用方法
        Log.i("getOAID", result.toString()); //结果转成String类型
        try {
            String oaid = result.getString("oaid");          //oaid

            return oaid;
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return "";
    }

    /**
     * 强制更新
     */
    protected void forceUpdateDialog(final String downApkUrl, final String version_name, String updateDes) {
        // Cannot be cancelled and has a single Update button, so the only way forward is
        // updateVersion.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("提示");
        alert.setMessage(updateDes + "\n当前版本已不可用,请更新至最新版本");
        alert.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateVersion(downApkUrl, version_name);
                dialog.dismiss();
            }
        }).setCancelable(false);
        alert.create();
        alert.show();
    }

    /**
     * 非强制更新
     */
    protected void unForceUpdateDiaLog(final String downApkUrl, final String version_name, String update_info) {
        // Cancelable, with Update and a negative button that only closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("说明");
        alert.setMessage(update_info);
        alert.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateVersion(downApkUrl, version_name);
                dialog.dismiss();

            }
        });
        alert.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alert.create();
        alert.show();

    }

    /**
     * 实际更新方法：本地已有对应版本的apk则直接安装，否则启动下载服务
     */
    protected void updateVersion(String apkUrl, String versionName) {
        // Looks in szSportApp/ under the external-storage root for szsport + version name + .apk;
        // for example, 2.1 gives szsport2.1.apk. A match is opened for installation instead of
        // downloading. With no match, or when the folder had to be created, UpdateApkService
        // starts. Unmounted storage only shows a toast.
        boolean islocal = false;
        //判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/szSportApp/";
            File mfile = new File(apkPath);
            if (!mfile.exists()) {
                mfile.mkdirs();//创建文件夹
            } else {
                File[] files = mfile.listFiles();
                if (files.length != 0 && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        String apkName = "szsport" + versionName + ".apk";
                        if (file.getName().equals(apkName)) {
                            openFile(file);
                            islocal = true;
                        } else {
                            Log.i("fail", "getApkPathFromSD: " + file.getName());
                        }
                    }

                }

            }
            if (!islocal) {
                startDownloadService(apkUrl, versionName);
            }
        } else {
            Toast.makeText(mContext, "SD卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载服务
     */
    protected void startDownloadService(String url, String serverVersion) {
        // Sends the app name, the URL and the version as the extras appName, downloadUrl and
        // downloadVersion.
        Intent service = new Intent(mContext, UpdateApkService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String version = serverVersion;
        String apkUrl = url;
        service.putExtra("appName", mContext.getResources().getString(R.string.app_name));
        service.putExtra("downloadUrl", apkUrl);
        service.putExtra("downloadVersion", version);
        mContext.startService(service);
    }

    /**
     * Installs through a plain file Uri, without the FileProvider that update uses from API 24.
     */
    protected void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 初始化wifi功能，第一步
     */
    protected void initWifi() {
        // Requests location permission if it is missing, but does not wait for the answer. If
        // Wi-Fi is off it is switched on and mMainRunnable polls until it reports enabled;
        // otherwise the scan starts at once.
        mHasPermission = checkPermission();
        Log.i(TAG, "initWifi: " + mHasPermission);
        if (!mHasPermission) {
            requestPermission();
        }
        // =========检查手机wifi功能时候已经打开，未打开则打开wifi========
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
            mHandler.post(mMainRunnable);
            Toast.makeText(mContext, "正在打开wifi", Toast.LENGTH_SHORT).show();
        } else {
            mScanResultList();
        }
    }

    /**
     * Posts itself again every 1000 ms while Wi-Fi is still off, so it keeps polling until the
     * radio is on, and then scans once.
     */
    protected Runnable mMainRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWifiManager.isWifiEnabled()) {
                Toast.makeText(mContext, "wifi已打开", Toast.LENGTH_SHORT).show();
                mScanResultList();
            } else {
                mHandler.postDelayed(mMainRunnable, 1000);
            }
        }
    };

    protected void mScanResultList() {
        // WifiSearcher reports the visible SSIDs. When WiFiConfig.SSID is among them, an
        // open-network config is added, replacing any saved network of the same name, enabled with
        // the other networks disabled, and reconnect is called; the first match ends the loop.
        // addNetwork returns -1 when the system refuses the config.
        WifiSearcher wifiSearcher = new WifiSearcher(mContext, mWifiManager, new WifiSearcher.SearchWifiListener() {
            @Override
            public void onSearchWifiSuccess(List<String> results) {
                if (results != null && results.size() > 0) {
                    Gson gson = new Gson();
                    String ss = gson.toJson(results);
                    Log.i(TAG, "onSearchWifiSuccess: " + ss);
                    boolean isSsid = false;
                    for (String ssid : results) {
                        if (ssid.equals(WiFiConfig.SSID)) {
                            isSsid = true;
                            // The password is passed along, but the NOPASS branch of
                            // createWifiConfig does not use it.
                            int netId = mWifiManager.addNetwork(createWifiConfig(WiFiConfig.SSID, WiFiConfig.WIFI_PASSWORD, WIFICIPHER_NOPASS));
                            Log.i(TAG, "onSearchWifiSuccess: " + netId);
                            if (netId == -1) {
                                Toast.makeText(mContext, "操作失败,需要您到手机wifi列表中取消对设备连接的保存", Toast.LENGTH_SHORT).show();

                                return;
                            }
                            boolean enable = mWifiManager.enableNetwork(netId, true);
                            Log.i(TAG, "enable: " + enable + " netId:" + netId);
                            if (enable) {
                                //连接成功
                                Toast.makeText(mContext, "连接" + WiFiConfig.SSID + "成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                //连接失败
                                Toast.makeText(mContext, "连接" + WiFiConfig.SSID + "失败！", Toast.LENGTH_SHORT).show();
                            }
                            boolean reconnect = mWifiManager.reconnect();
                            Log.i(TAG, "reconnect: " + reconnect);
                            break;
                        }
                    }
                    if (!isSsid) {
                        Toast.makeText(mContext, "未扫描到" + WiFiConfig.SSID + " wifi信号", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onSearchWifiFailed(WifiSearcher.ErrorType errorType) {
                Log.i(TAG, "onSearchWifiFailed: " + errorType);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "扫描WIFI超时,请检查手机是否禁止本应用获取WIFI权限，授权后才能正常使用", Toast.LENGTH_SHORT).show();

                    }
                });


            }
        });
        wifiSearcher.search();
    }

    protected boolean checkPermission() {
        for (String permission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS,
                PERMISSION_REQUEST_CODE);
    }

    protected WifiConfiguration createWifiConfig(String ssid, String password,
                                                 int type) {
        // The SSID and keys are wrapped in double quotes, as WifiConfiguration expects for text
        // values; Gym becomes "Gym" including the quotes.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + ssid + "\"";

        // A saved network with the same SSID is removed first, so the config added next stands
        // alone.
        WifiConfiguration tempConfig = isExist(ssid);
        if (tempConfig != null) {
            mWifiManager.removeNetwork(tempConfig.networkId);
        }

        // Only NOPASS sets key management to NONE alone; WEP and WPA also mark the network as
        // hidden and set the password in quotes.
        if (type == WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WIFICIPHER_WEP) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);

            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    protected WifiConfiguration isExist(String ssid) {
        // Compares against the quoted SSID and returns the first saved config with that name, or
        // null.
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : configs) {
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config;
            }
        }
        return null;
    }

    /**
     * Shows the progress dialog, then sends the device's local IP, or an empty one, to the Wi-Fi
     * login endpoint. A reply goes through mHandler as GET_WIFI_SUCCESS, which closes the dialog;
     * a failure closes it on the UI thread with a toast.
     */
    protected void wifiLogin() {
        showProgressDialog();
        String ip = SystemUtils.getLocalIpAddress(mContext);
        if (TextUtils.isEmpty(ip)) {
            ip = "";
        }
        OkHttpUtils.getInstance().getDataAsyn("http://auth.h5-portal.example:8090/api/Auth/Wifilogin?ip=" + ip, new OkHttpUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.i(TAG, "success: " + body);
                Message message = Message.obtain();
                message.what = GET_WIFI_SUCCESS;
                message.obj = body;
                mHandler.sendMessage(message);
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });

    }

    /**
     * 回调方法，从第一个参数可以看出这是请求码，作用是在有多个请求时来区分不同的请求
     * 第二个参数表示请求的权限
     * 第三个参数授予的权限结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // UpdateAppUtils sees every permission result first. For code 0, mHasPermission becomes
        // true only when every entry is granted.
        UpdateAppUtils.onActRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllPermission = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }
            if (hasAllPermission) {
                mHasPermission = true;
            } else {
                mHasPermission = false;
                Toast.makeText(mContext, "Need More Permission", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_UPLOADFILE) {//如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            // Code 8 is handled per entry. The first granted entry opens the chooser and ends the
            // loop, while a denied entry before it re-requests or opens app settings. For example,
            // the results DENIED then GRANTED do both.
            for (int i=0;i<grantResults.length;i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//PERMISSION_GRANTED表示已授权;PERMISSION_DENIED表示拒绝;
                    //提示用户应该去应用设置界面手动开启权限
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (showRequestPermission) {
                        requestPermmission();
                    } else {
                        //权限被禁止且不再提示，跳转到应用程序的设置界面
                        skipSetting(mContext);
                    }
                } else {
                    Log.i(TAG, "onRequestPermissionsResult: 权限申请成功!");
                    openFileChooserActivity();
                    break;
                }
            }

        } else {
            //将请求结果传递EasyPermission库处理
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 跳转到应用的权限设置界面
     */
    protected void skipSetting(Context context) {
        // From API 9 this opens the app's details screen by package Uri; the return arrives in
        // onActivityResult with code 9, which only shows a toast.
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        startActivityForResult(mIntent, REQUEST_SETTINGS_CODE);
    }

    /**
     * 提示dialog
     */
    protected void showMsgDialog(String mesage) {
        // A single-button message dialog that only its button can close.
        MessageTipsDialog dialog = new MessageTipsDialog.Builder(mContext).setMessageText(mesage).setBtnText("确定").setBtnClickListner(new MessageTipsDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result passes through the share API first, which the platform login flow needs.
        // The checks below are independent ifs, so one result can trigger several of them.
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Scan results go to the page only when data and extras are present; a cancelled scan
        // sends nothing.
        if (requestCode == REQUEST_SCAN_CODE && data != null && data.getExtras() != null) {
            String scaner_result = data.getExtras().getString("scaner_result");
            Log.i("扫描结果", scaner_result);
            // 扫描内容作为JS字符串字面量传入，避免注入脚本
            webView.loadUrl("javascript:getScanqrcode(" + JSONObject.quote(scaner_result) + ")");
        }
        // photoPath is placed between single quotes in the script call.
        if (requestCode == REQUEST_PHOTHO_CODE && resultCode == RESULT_OK) {
            webView.loadUrl("javascript:getPhotos ('" + photoPath + "')");
        }
        // Result code 500 reloads the page whatever the request code was, including the
        // ErrorActivity started on a load error.
        if (resultCode == 500) {
            webView.reload();
        }
        if (requestCode == REQUEST_SETTINGS_CODE) {
            Toast.makeText(this, "再次判断是否同意了权限，再进行自定义处理", Toast.LENGTH_LONG).show();

        }
        // Returning from the storage settings that UpdateAppUtils opened retries the update with
        // the fields that updateVer filled.
        if (requestCode == UpdateAppUtils.REQUEST_PERMISSION_SDCARD_SETTING) {
            UpdateAppUtils.UpdateApp(this, null, version_code, version_name, update_info, PublicStaticData.downloadUrl, forced == 1 ? true : false, true);

        }

        // Delivers the chooser result: null when cancelled or without data. FilePath.getPath is
        // computed only for the log, and the array callback takes precedence when both callbacks
        // are set.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null && uploadMessageAboveL == null) return;

            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            Log.i(TAG, "onActivityResult: result:" + result);
            try {
                String path = FilePath.getPath(mContext, result);
                Log.i(TAG, "onActivityResult: " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // For any request code other than the chooser's, the else branches below answer a
            // leftover callback with null, so a scan result, for example, also ends a pending
            // chooser.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);//选择文件异常取消的时候需要告诉WebView，否则会出现卡顿的情况
            mUploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }

    }

    /**
     * Builds the Uri array for the page. A cancel or missing data gives null, and RESULT_OK
     * without a data Uri gives an empty array. With several files, ClipData fills the array, but a
     * non-null dataString then replaces it with one entry: the raw Uri when the string contains
     * .doc, .docx, .jpg, .png or .jpeg, otherwise a file Uri from FilePath.getRealPathFromUri. If
     * that conversion fails, the entry is null.
     */
    protected void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            Log.i(TAG, "onActivityResultAboveL: dataString:" + dataString);
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (uri == null) {
                uploadMessageAboveL.onReceiveValue(new Uri[0]);
                uploadMessageAboveL = null;
                return;
            }

            if (dataString.contains("com.android.providers.media.documents") || dataString.contains("com.android.externalstorage.documents") || dataString.contains("com.android.providers.downloads.documents")) {
                String authPath = uri.getAuthority();
                Log.i(TAG, "onActivityResultAboveL: " + authPath);
            }

            //方式二:
            Uri uri1 = null;
            try {
                String path = FilePath.getRealPathFromUri(mContext, uri);
                uri1 = Uri.fromFile(new File(path));
                Log.i(TAG, "onActivityResultAboveL: " + path + "---" + uri1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Filled with every selected item's Uri, in order; the dataString step below may
            // replace it.
            ClipData clipData = intent.getClipData();
            if (null != clipData) {
                //选择了多个文件
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri2 = item.getUri();
                    results[i] = uri2;
                }
            }

            if (dataString != null) {
                //方式一:
                if (dataString.contains(".doc") || dataString.contains(".docx") || dataString.contains(".jpg") || dataString.contains(".png") || dataString.contains(".jpeg")) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else {
                    results = new Uri[]{uri1};
                }
            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

    }

    /**
     * On a home tab, a second Back within 2000 ms finishes the activity. Presses at t=0 and t=1500
     * ms exit; presses at t=0 and t=2500 ms show the toast twice. Other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (isHome) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                return true;
            }

            return super.onKeyDown(keyCode, event); // other keys, such as volume, keep their use

        } else {
            // Off the home tabs, Back ends the process when isLogin is set, otherwise steps back
            // in WebView history, and falls through to default handling on the first page.
            if (isLogin && keyCode == KeyEvent.KEYCODE_BACK) {
                System.exit(0);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * The same 2000 ms rule as the home-tab Back press, but the second press also ends the
     * process.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {

            finish();
            System.exit(0);
        }
    }

    /**
     * Tears down in this order: the event bus, the platform authorization, the share API, all
     * cookies, then the WebView's clients, JavaScript, child views and cache before destroy. A
     * download recorded through type-1303 events is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clears the cached authorization of the platform last used to log in, and releases its
        // handler only if it is still authorized.
        if (currentPlatform != null) {
            UMSSOHandler umssoHandler = mShareAPI.getHandler(currentPlatform);
            if (umssoHandler.isAuthorize()) {
                //此方法会把sso中的授权数据（uid和access_token等）的在本地缓存全部清除
                umssoHandler.deleteAuth(deleteAutherListener);
                umssoHandler.release();
            }

        }
        mShareAPI.release();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.destroy();

        NetworkUtil.dismissCutscenes();
        EventBus.getDefault().unregister(this);
        if (downloadId != -1) {
            DownloadService.cancleDownload(downloadId);
        }
        BitmapUtil.clear();

    }

    /**
     * 导航：选择百度地图或高德地图
     */
    protected void jumpDh(String Lon, String Lat) {
        // Builds the sheet once and caches it, and the item listeners capture Lon and Lat from
        // that first call. Only a successful map launch clears the cache so that the next call
        // rebuilds it with new coordinates; a not-installed toast keeps the old sheet.
        if (actionSheetDialog == null) {
            actionSheetDialog = new ActionSheetDialog(mContext);
            actionSheetDialog.builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (!isInstalled("com.baidu.BaiduMap")) {
                                        ToastUtil.toast((Activity) mContext, "请先安装百度地图客户端");
                                        return;
                                    }
                                    Intent i1 = new Intent();
                                    // The baidumap scheme takes the destination as latitude then
                                    // longitude, in gcj02 coordinates and driving mode.
                                    i1.setData(Uri.parse("baidumap://map/direction?region=suzhou&destination=" + Lat + "," + Lon
                                            + "&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo"));
                                    startActivity(i1);
                                    actionSheetDialog = null;
                                }
                            })
                    .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (!isInstalled("com.autonavi.minimap")) {
                                        ToastUtil.toast((Activity) mContext, "请先安装高德地图客户端");
                                        return;
                                    }
                                    // The androidamap scheme takes lat and lon as separate
                                    // parameters, with dev 0 and style 2, and the intent is pinned
                                    // to that package.
                                    StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
                                    stringBuffer.append("&lat=").append(Lat)
                                            .append("&lon=").append(Lon)
                                            .append("&dev=").append(0)
                                            .append("&style=").append(2);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                                    intent.setPackage("com.autonavi.minimap");
                                    mContext.startActivity(intent);
                                    actionSheetDialog = null;
                                }
                            });
        }
        actionSheetDialog.show();
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    protected boolean isInstalled(String packageName) {
        // Scans the full list of installed packages for an exact package-name match.
        List<PackageInfo> installedPackages = mContext.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享面板点击监听
     */
    protected ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        // Runs when the user picks a platform on the board that openShare opened. It shares a web
        // card built from the current webUrl, title and description, with umShareListener as the
        // callback.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
            ShareAction shareAction = new ShareAction(BaseWebThreeActivity.this);
            Log.i(TAG, "onclick: 友盟分享面板PopupWindow监听器");

            UMWeb umWeb = new UMWeb(webUrl);
            umWeb.setTitle(title);
            umWeb.setThumb(new UMImage(BaseWebThreeActivity.this, R.drawable.webicon));
            umWeb.setDescription(description);


            shareAction.setPlatform(platform);
            //监听回调
            shareAction.setCallback(umShareListener);
            shareAction.withText("请输入要分享的内容...");
            shareAction.withMedia(umWeb);
            shareAction.share();

        }


    };
    //友盟分享监听
    protected UMShareListener umShareListener = new UMShareListener() {

        // Each share outcome only produces a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i(TAG, "onStart: 分享开始!");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(BaseWebThreeActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(BaseWebThreeActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    //删除授权监听
    protected UMAuthListener deleteAutherListener = new UMAuthListener() {
        // Only logs; onDestroy and deleteAuth use it when they remove authorization.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "onStart: 删除授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.i(TAG, "onStart: 删除授权完成");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i(TAG, "onStart: 删除授权出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i(TAG, "onStart: 删除授权取消");
        }
    };

    public class InJavaScriptLocalObj {

        /**
         * 导航
         * @param lonlat "经度,纬度"
         */
        @JavascriptInterface
        public void daohang(String lonlat) {
            // Expects longitude,latitude. For example, 120.6,31.3 calls jumpDh(120.6, 31.3); the
            // text has to contain a comma for split[1] to exist.
            if (lonlat != null) {
                String[] split = lonlat.split(",");
                jumpDh(split[0], split[1]);
            }

        }

        /**
         * @return 定位的信息 "经度,纬度"
         */
        @JavascriptInterface
        public String dingwei() {
            // Returns HConfig.loc as it is stored, without fetching a new position.
            String loc = HConfig.loc;
            return loc;
        }

        /**
         * 二维码扫描
         */
        @JavascriptInterface
        public void goScaner() {
            Intent intent = new Intent(mContext, ActivityScanerCode.class);
            startActivityForResult(intent, REQUEST_SCAN_CODE);
        }

        /**
         * 退出登陆，清除cookie
         */
        @JavascriptInterface
        public void Logout() {
            // Clears every cookie in the WebView's store, not only the portal's.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        /**
         * 退出登陆，清除保存的用户信息
         */
        @JavascriptInterface
        public void exitLogin() {
            // Blanks the strings that getuserinfo, getToken and getLogin return, so those then
            // give empty strings.
            SharedPreferencesUtils.saveString(BaseWebThreeActivity.this, "saveUserInfo", "");
            SharedPreferencesUtils.saveString(BaseWebThreeActivity.this, "saveLogin", "");


        }

        /**
         * 分享功能
         */
        @JavascriptInterface
        public void openShare(String json) {
            // Expects JSON with url, title and description. The fields are updated one at a time,
            // so JSON missing description still takes the new url and title and keeps the previous
            // description. Opens the board with three platforms, and mShareBoardlistener handles
            // the one chosen.
            Log.i(TAG, "openShare: " + json);
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(mContext, "生成链接失败,暂时无法分享!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                webUrl = jsonObject.getString("url");
                title = jsonObject.getString("title");
                description = jsonObject.getString("description");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("分享", "webUrl:" + webUrl + "----title:" + title + "----description" + description);
            shareAction = new ShareAction(BaseWebThreeActivity.this);
            //分享链接
            UMWeb umWeb = new UMWeb(webUrl);
            umWeb.setTitle(title);
            umWeb.setThumb(new UMImage(BaseWebThreeActivity.this, R.drawable.webicon));
            umWeb.setDescription(description);
            ShareBoardConfig config = new ShareBoardConfig();
            config.setCancelButtonText("取消")
                    .setTitleText("请选择要分享到的平台")
                    .setShareboardBackgroundColor(0xFFFFFFFF)
                    .setIndicatorVisibility(false)
                    .setCancelButtonVisibility(true);
            shareAction.withText("请输入要分享的内容...");
            shareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.withMedia(umWeb);
            // 设置监听器
            shareAction.setShareboardclickCallback(mShareBoardlistener);
            //监听回调
            shareAction.setCallback(umShareListener);
            shareAction.open(config);
        }

        @JavascriptInterface
        public void userPhoto() {
        }


        /**
         * 删除用户授权
         */
        @JavascriptInterface
        public void deleteAuth(String json) {
            // Only Weibo and Weixin remove an authorization; an empty value is just logged, and
            // any other value is ignored.
            if (TextUtils.isEmpty(json)) {
                Log.i(TAG, "deleteAuth: 删除");
            } else {
                if (json.equals("Weibo")) {
                    UMShareAPI.get(mContext).deleteOauth(BaseWebThreeActivity.this, SHARE_MEDIA.SINA, deleteAutherListener);
                } else if (json.equals("Weixin")) {
                    UMShareAPI.get(mContext).deleteOauth(BaseWebThreeActivity.this, SHARE_MEDIA.WEIXIN, deleteAutherListener);
                }

            }

        }


        @JavascriptInterface
        public void orderGym() {
            ApkUtils.startAppSuZhouVenue(mContext);
        }

        /**
         * 运动健康
         */
        @JavascriptInterface
        public void sportHospital() {
            ApkUtils.startSportsHospital(mContext);
        }

        /**
         * 打开wifi
         */
        @JavascriptInterface
        public void onceNet() {
            // Starts the Wi-Fi enable, scan and connect sequence of initWifi.
            initWifi();
        }

        /**
         * 获取当前APP缓存的大小
         */
        @JavascriptInterface
        public String getAppCache() {
            // Returns the cache size text from MyDataCleanManager, or an empty string if measuring
            // throws.
            try {
                String fileSize = MyDataCleanManager.getTotalCacheSize(mContext);
                Log.i(TAG, "onceNet: " + fileSize);
                return fileSize;
            } catch (Exception e) {
                e.printStackTrace();

            }

            return "";
        }

        /**
         * 清理缓存
         */
        @JavascriptInterface
        public void clearAppCache() {
            MyDataCleanManager.clearAllCache(mContext);
        }

        /**
         * 获取当前apk的版本号
         */
        @JavascriptInterface
        public String getCurVersion() {
            // Turns a null or empty version name into an empty string for the page.
            String versionName = SystemUtils.getVersionName(mContext);
            if (versionName == null || versionName.equals("")) {
                return "";
            }
            return versionName;
        }


        /**
         * QQ第三方登录
         */
        @JavascriptInterface
        public void qqLogin() {
            // Checks the network first, then that the QQ client is installed, before asking for
            // the profile; umAuthListener carries the profile on to otherLogin.
            if (OkHttpUtils.isNetworkAvailable(mContext)) {
                if (mShareAPI.isInstall(BaseWebThreeActivity.this, SHARE_MEDIA.QQ)) {
                    mShareAPI.getPlatformInfo(BaseWebThreeActivity.this, SHARE_MEDIA.QQ, umAuthListener);

                } else {
                    Toast.makeText(mContext, "没有安装QQ,请先安装QQ!", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mContext, "网络连接失败,请先检查网络!", Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * 微信登录
         */
        @JavascriptInterface
        public void wxLogin() {
            // The same flow for WEIXIN, with ApkUtils checking the install.
            if (OkHttpUtils.isNetworkAvailable(mContext)) {
                if (ApkUtils.isWeixinAvilible(mContext)) {
                    mShareAPI.getPlatformInfo(BaseWebThreeActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    Toast.makeText(mContext, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "网络连接失败,请先检查网络!", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * 新浪微博登录
         */
        @JavascriptInterface
        public void sinaLogin() {
            // The same flow for SINA, with ApkUtils checking the install.
            if (OkHttpUtils.isNetworkAvailable(mContext)) {
                if (ApkUtils.isWeiboIAvilible(mContext)) {
                    mShareAPI.getPlatformInfo(BaseWebThreeActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    Toast.makeText(mContext, "没有安装微博,请先安装微博!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "网络连接失败,请先检查网络!", Toast.LENGTH_SHORT).show();
            }

        }

        //{"uid","token","activityid"}

        @JavascriptInterface
        public void sportPhysical(String json) {
            // Expects JSON with uid, token and activityid. They are stored as userID, userToken
            // and activityId, with empty values stored as empty, before skipMap opens the map. A
            // missing key throws before anything is stored, so the map does not open.
            if (json == null || json.equals("")) {
                Log.i(TAG, "sportPhysical: " + json);
                Toast.makeText(mContext, "活动id是无效,请稍后重试!", Toast.LENGTH_SHORT).show();
                return;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String uid = jsonObject.getString("uid");
                    String userToken = jsonObject.getString("token");
                    String activityId = jsonObject.getString("activityid");
                    Log.i(TAG, "健身步道---sportPhysical: uid:" + uid + "activityId:" + activityId);
                    if (!TextUtils.isEmpty(uid)) {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "userID", uid);
                    } else {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "userID", "");
                    }
                    if (!TextUtils.isEmpty(userToken)) {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "userToken", userToken);
                    } else {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "userToken", "");
                    }
                    if (!TextUtils.isEmpty(activityId)) {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "activityId", activityId);
                    } else {
                        SharedPreferencesUtils.getInstence().putStringData(mContext, "activityId", "");
                    }

                    //打开健身步道
                    skipMap();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

        @JavascriptInterface
        public void print(String json) {
            // Stores the JSON under u_token. The page's photoImg then receives the fixed text
            // hello, or 调用失败 when the argument is null or empty, never the argument itself. Both
            // loadUrl calls are posted to the UI thread.
            String u_token = "hello";
            if (json == null || json.equals("")) {
                Log.i(TAG, "print: 调用失败");
                u_token = "调用失败";
                String tokenForUi = u_token;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:photoImg('" + tokenForUi + "')");
                    }
                });
            } else {
                SharedPreferencesUtils.getInstence().putStringData(mContext, "u_token", json);
                Log.i(TAG, "print: 保存成功!");
                String tokenForUi = u_token;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:photoImg('" + tokenForUi + "')");
                    }
                });
            }


        }

        /**
         * APP保存用户信息
         */
        @JavascriptInterface
        public void saveUserInfo(String json) {
            // The text stored here is returned by the getuserinfo link and blanked by exitLogin.
            SharedPreferencesUtils.saveString(BaseWebThreeActivity.this, "saveUserInfo", json);
        }

        /**
         * APP保存登录信息
         */
        @JavascriptInterface
        public void saveLogin(String json) {
            // The text stored here is returned by getToken and getLogin and blanked by exitLogin.
            SharedPreferencesUtils.saveString(BaseWebThreeActivity.this, "saveLogin", json);

        }

        @JavascriptInterface
        public String getOAID() {
            String myOAID = getmyOAID();
            return myOAID;
        }

        /**
         * 获取APP保存的登录信息
         */
        @JavascriptInterface
        public String getLogin() {
            String saveLogin = SharedPreferencesUtils.getString(BaseWebThreeActivity.this, "saveLogin", "");
            return saveLogin;
        }

        /**
         * 读取本地保存的第三方登录信息并返回给H5
         * third_uid： 如果是结伴时是第三方用户id,  如果是共享时是护照或者身份证,
         * third_token： 如果是结伴时是token值,  如果是共享时是姓名
         * third_type： 如果是结伴时是Weibo 或者QQ 或者 Weixin  如果是共享时固定值 Share
         */
        @JavascriptInterface
        public String sendUserInfo() {
            // Returns the JSON line that writeTxt stored after a third-party login, or an empty
            // string when readTxt finds none, including its null for a blank file. The parse only
            // logs fields, and the text is returned even when it is not valid JSON.
            jsonStr = readTxt();
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = "";
                return jsonStr;
            }
            Log.e(TAG, "sendUserInfo");
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String u_id = jsonObject.getString("third_uid");
                String u_type = jsonObject.getString("third_type");
                String u_stamp = jsonObject.getString("third_tokenEndTimeStamp");
                Log.e(TAG, "sendUserInfo: third_uid:" + u_id + "--third_type:" + u_type + "--third_tokenEndTimeStamp:" + u_stamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @JavascriptInterface
        public String getwebUrl() {

            return BaseInfo.baseUrl;
        }

        @JavascriptInterface
        public void setwebUrl(String json) {
            // Changes BaseInfo's URLs for the whole process, deriving LOGIN_URL by appending
            // index.html, so base/ becomes base/index.html. It then starts MainActivity and
            // finishes this activity; later isHome tests use the new LOGIN_URL.
            BaseInfo.baseUrl = json;
            BaseInfo.LOGIN_URL = json + "index.html";
            mContext.startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }

    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. Once queryOrderInfo
     * has recorded an order number in ddbh, any EventBusMessage queries that order again, and the
     * reply is only logged.
     */
    @Subscribe()
    public void onMessages(EventBusMessage message) {
        Log.i("onMessages", message.getMessage());
        if (!ddbh.isEmpty()) {
            String orderInfo = ddbh;
            try {
                Log.i("queryOrderInfo2", orderInfo);
                RequestParams params = new RequestParams("https://file.pay-service.example:7005/api/bankService/queryOrderInfo");
                params.addHeader("Authorization", "YOUR_AUTHORIZATION_KEY");
                params.addQueryStringParameter("orderNumber", orderInfo);
                GetNetData.GetCommonData(params, "queryOrderInfo", false, mContext, new OnResultListener() {
                    @Override
                    public void onResult(String method, String resultMost) {
                        try {
                            Log.i("BaseWebActvity001", resultMost);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The order number of the last order whose details parsed and were sent to the payment mini
     * program; it stays empty until then.
     */
    String ddbh = "";

    /**
     * Queries the order by its number, then appends the number and the data fields shopNumber,
     * userName and actualAmount to the mini-program path as userNo, filed1, filed2 and filed3.
     * ddbh is set only after all three fields parse, and then jumXcx opens the mini program.
     */
    public void queryOrderInfo(String orderInfo) {
        try {
            Log.i("queryOrderInfo2", orderInfo);
            RequestParams params = new RequestParams("https://file.pay-service.example:7005/api/bankService/queryOrderInfo");
            params.addHeader("Authorization", "YOUR_AUTHORIZATION_KEY");
            params.addQueryStringParameter("orderNumber", orderInfo);
            GetNetData.GetCommonData(params, "queryOrderInfo", false, mContext, new OnResultListener() {
                @Override
                public void onResult(String method, String resultMost) {
                    // For example, order A1, shop S, user U and amount 9.90 end the path with
                    // userNo=A1&filed1=S&filed2=U&filed3=9.90.
                    String xczurl = "/singlePay/pages/router/index?transType=01&canalType=15&canal=sztytypt&itemCode=902004241&userNo=";
                    try {
                        JSONObject jsonObject = new JSONObject(resultMost);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String shopNumber = data.getString("shopNumber");
                        String userName = data.getString("userName");
                        String actualAmount = data.getString("actualAmount");
                        xczurl = xczurl + String.valueOf(orderInfo) + "&filed1=" + shopNumber + "&filed2=" + userName + "&filed3=" + actualAmount;
                        Log.i("jumpxcx", xczurl);
                        ddbh = orderInfo;
                        jumXcx("YOUR_MINIPROGRAM_ID", xczurl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 各种初始化
     */
    public abstract void initView();

    /**
     * A subclass hook that starts the first page load; initWebView calls it only when
     * SystemUtil.checkNetwork passes.
     */
    protected abstract void initLoadWebView();
}
