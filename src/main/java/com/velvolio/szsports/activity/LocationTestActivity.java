/*
 * Tracks a walk along a fixed route on a map, tests location fixes against a set of region
 * polygons, and uploads the walked distance when the user quits or leaves the region. onStart sets
 * up the location client, permissions and the foreground notification, loads the polygons into
 * list, and draws the route outline. The location listener records track points during a match and
 * redraws the overlay. It also posts a GET_LOCATION message ten seconds after each later fix that
 * the 5 m filter does not drop. mHandler sends both FIRST_LOCATION and GET_LOCATION to
 * showPromote, which ends a running match when the point is outside every polygon; checkDistance
 * then sums the track and exitMatch posts it. Score queries and upload replies come back through
 * the same handler, while allowStrat, inPolygon, points and distance are shared by the click
 * handler, the listener and the handler.
 */
package com.velvolio.szsports.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolio.szsports.R;
import com.velvolio.szsports.application.MyApplication;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.bean.Bean;
import com.velvolio.szsports.bean.LocationBean;
import com.velvolio.szsports.bean.QueryScoreResultBean;
import com.velvolio.szsports.config.NotificationUtils;
import com.velvolio.szsports.config.PonitInfo;
import com.velvolio.szsports.constants.URLConstants;
import com.velvolio.szsports.listener.MyOrientationListener;
import com.velvolio.szsports.util.FileUtils;
import com.velvolio.szsports.util.LogcatHelper;
import com.velvolio.szsports.util.OkHttpUtils;
import com.velvolio.szsports.util.SharedPreferencesUtils;
import com.velvolio.szsports.util.StatusBarUtil;
import com.velvolio.szsports.widget.WarningDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick below serves every button and image
 * registered in initView.
 */
public class LocationTestActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LocationTestActivity";
    /**
     * Radius in kilometres; getDistance multiplies the central angle by it and then by 1000 to
     * return metres.
     */
    private static final double EARTH_RADIUS = 6378.137;//地球半径
    /**
     * Values 1 and 4 to 9 are the what codes of messages handled by mHandler; 2 and 3 are request
     * codes for the settings screen and the permission request, matched in onActivityResult and
     * onRequestPermissionsResult.
     */
    private static final int GET_LOCATION=1;//百度地图返回——定位
    private static final int APPLY_GPS = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int FIRST_LOCATION =4;//第一次定位
    private static final int REQUEST_SERVER_FAILD =5;//请求服务器成绩上前端
    private static final int REQUEST_SERVER_SUCCESS =6;//请求服务器成绩上前端
    private static final int REQUEST_SUCCESS = 7;//上传成绩成功
    private static final int REQUEST_SUCCESS_NODATA = 8;//上传路径失败无数据,,或者上传失败
    private static final int REQUEST_SERVER_SUCCESS_NODATA =9;//请求服务器追上来的成绩为null

    private Context mContext;

    private MapView mapView;//地图控件
    private MyLocationData locData;//定位数据
    private Button btn_dyn_start, btn_dyn_finish, btn_dyn_distance;//暂不使用
    private LocationManager locManager;//获取程序中定位管理器
    private BaiduMap mBaiduMap;
    private float mCurrentX;//方向改变的时候传递的x值
    private ImageView iv_back,iv_exit;
    private TextView tv_map_title, tv_map_count;
    private Button btn_location_start, btn_score;
    private Toolbar mToolbar;
    private int mStartColor;
    private int mEndColor;

    /**
     * The two location permissions that judgePermission checks and, when missing, requests
     * together under APPLY_PERMISSION.
     */
    private String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Overwritten once per result in onRequestPermissionsResult, so after that loop it holds the
     * outcome of the last entry; it then chooses between starting location and showing the
     * settings dialog.
     */
    private boolean mShowRequestPermission = true;//用户是否禁止权限 默认为true 不禁止
    /**
     * Cleared on the first fix the listener receives and never set back in this class, so the
     * centring and FIRST_LOCATION branch runs once per activity instance.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Track of the current match: filled by the listener only while allowStrat is true, drawn as
     * the polyline, summed by checkDistance, and cleared on start and at each match end.
     */
    private List<LatLng> points = new ArrayList<LatLng>();//接收打印出来的地址坐标
    /**
     * Every recorded fix with its timestamp; it is not cleared here, and the whole list is
     * serialized to a file after each addition.
     */
    private List<LocationBean> locationPoint = new ArrayList<LocationBean>();//时间,地点,
    /**
     * Set by showPromote from the latest checked point; the start branch only begins a match while
     * it is true. It stays false while list is empty, because showPromote then changes nothing.
     */
    private boolean inPolygon = false;//in polygon 是否在区域内
    /**
     * True while a match runs: the listener records points only while it holds, and showPromote
     * ends the match when a checked point lies outside while it is true.
     */
    private boolean allowStrat = false;//在多边形区域内开关
    BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
    BitmapDescriptor finishBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Scratch vertex list for addCustomElementsDemo, filled and cleared within each call.
     */
    private List<LatLng> latPoints = new ArrayList<LatLng>();
    /**
     * Metres of the last track summed by checkDistance; the iv_exit branch converts it to
     * kilometres for display.
     */
    private double distance =0;//当前定位点到开始当中的距离
    /**
     * Raw list whose elements are List<LatLng> polygons loaded by addWeiLan; showPromote casts
     * each element back before testing it.
     */
    private List list = new ArrayList<List<LatLng>>();//多边形区域
    private MyOrientationListener myOrientationListener;
    private String startTime;
    private String endTime;
    private WarningDialog warningDialog;
    private double todayDistance = 0;
    private double totalDistance = 0;
    private int totalTime = 0;
    private int score= 0;
    private LocationClient mLocClient;
    private NotificationUtils mNotificationUtils;
    private Notification notification;
    /**
     * Last accepted track point. The (0,0) value acts as a sentinel: a real fix lies far from it,
     * so the first fix after a start or a reset passes the listener's 5 m filter.
     */
    private LatLng last = new LatLng(0, 0);

    private BitmapDescriptor mIconLocation=BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

    private String promote1 ="考虑由于导航精度等原因，实时路线可能会存在误差，系统后台在统计时会进行处理，不影响最后结果；为保障活动结果准确，建议固定打开此活动页面。";
    private String  promote2 ="提示您已走出固定路线，此次计步结束；可回到之前页面，重新点击开始，继续参加活动。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Initialized before setContentView, which inflates the layout holding the MapView.
        SDKInitializer.initialize(getApplicationContext());//初始化地图sdk

        setContentView(R.layout.location_map);

        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//获取程序中定位管理器
        mToolbar = this.findViewById(R.id.toolbar);
        // Both gradient ends use the same transparent colour, so the toolbar background comes out
        // uniformly transparent.
        mStartColor = mContext.getResources().getColor(R.color.transparent);
        mEndColor = mContext.getResources().getColor(R.color.transparent);
        int[] colors1 = {mStartColor, mEndColor};
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors1);
        //设置背景颜色
        mToolbar.setBackground(gradientDrawable);
        StatusBarUtil.setGradientColor(this, mToolbar);

        initView();

        showWarnDialog(promote1);

        // The progress dialog stays up until the listener's first callback or a server reply calls
        // dismissProgressDialog.
        showProgressDialog();
    }

    //提示框
    private void showWarnDialog(String str) {
        // The listener reads the warningDialog field at click time and null-checks it, because the
        // field is assigned only after the constructor that receives this listener returns.
        warningDialog = new WarningDialog(mContext, str, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (warningDialog != null) {
                    warningDialog.dismiss();
                }
            }
        });
    }

    //地图初始化
    private void initMap() {
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();//获取地图实例
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom 18 is the starting view; the first fix re-centres the map at the same zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);
        //定位
        mBaiduMap.setMyLocationEnabled(true);
        // onStart runs initMap every time the activity becomes visible; detaching and stopping the
        // old client first keeps two clients from delivering fixes to the same listener.
        if (mLocClient != null) { // onStart again: the client made last time is replaced
            mLocClient.unRegisterLocationListener(listener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getApplicationContext());//定位客户端
        mLocClient.registerLocationListener(listener);//注册定位监听
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程。设置是否在stop的时候杀死这个进程
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // One fix per second; each fix reaches listener.onReceiveLocation.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);//声明LocationClient类设置参数
        mLocClient.start();
        //初始化方向传感器
        myOrientationListener = new MyOrientationListener(mContext);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrentX = x;
            }
        });
    }

    /**
     * Puts the location client in foreground mode so fixes keep coming while the app is in the
     * background. On API 26 and above the notification comes from NotificationUtils; below that, a
     * builder whose PendingIntent reopens this activity is used. Both get the default sound, and
     * notification id 1001 is the same id onResume passes again. Must run after initMap, because
     * it uses mLocClient.
     */
    private void setNotification() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationUtils= new NotificationUtils(this);
                Notification.Builder builder2 = mNotificationUtils.getAndroidChannelNotification
                        ("适配android 8限制后台定位功能", "正在后台定位");
                 notification = builder2.build();
            } else {
                Notification.Builder builder = new Notification.Builder(this);
                Intent nfIntent = new Intent(this, LocationTestActivity.class);
                 builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                        .setContentTitle("适配android 8限制后台定位功能")
                        .setSmallIcon(R.mipmap.icon)
                        .setContentText("正在后台定位")
                        .setWhen(System.currentTimeMillis());
                 notification = builder.build();
            }
            notification.defaults = Notification.DEFAULT_SOUND;
            mLocClient.enableLocInForeground(1001, notification);// 调起前台模式
    }

    //控件初始化
    private void initView() {
        mapView = (MapView) findViewById(R.id.dyn_bmapView);//地图控件

        btn_dyn_start = (Button) findViewById(R.id.btn_dyn_start);//开始
        btn_dyn_finish = (Button) findViewById(R.id.btn_dyn_finish);//结束
        btn_dyn_distance = (Button) findViewById(R.id.btn_dyn_distance);//获取距离

        iv_back = (ImageView) findViewById(R.id.iv_back);//返回按钮
        iv_exit = (ImageView)findViewById(R.id.iv_exit);

        btn_location_start = (Button) findViewById(R.id.btn_location_start);//定位开始比赛按钮
        btn_score = (Button) findViewById(R.id.btn_score);//查询周期内成绩

        tv_map_title = (TextView) findViewById(R.id.tv_map_title);
        tv_map_count = (TextView) findViewById(R.id.tv_map_count);

        //设置监听
        btn_dyn_start.setOnClickListener(this);
        btn_dyn_finish.setOnClickListener(this);
        btn_dyn_distance.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_location_start.setOnClickListener(this);
        btn_score.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
    }

    /**
     * Three outcomes: a disabled GPS provider opens the location settings screen, whose return
     * onActivityResult handles under APPLY_GPS; on API 23 and above, runtime permissions are
     * checked; older versions start the client directly, since permissions there are granted at
     * install.
     */
    private void applyPermission() {
        //程序反复进入需做反复判断
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(intent, APPLY_GPS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            judgePermission();
        } else {
            //定位
            mLocClient.start();
            Log.i("TAG", "onCreate: 6.0以下版本");
        }
    }

    @Override
    protected void judgePermission() {
        // Collects only the permissions not yet granted. If both are granted, the client starts;
        // otherwise only the missing ones are requested, and the answer arrives in
        // onRequestPermissionsResult.
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();//清空申请的所有权限

        //逐个判断你需要的权限是否开启
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {
            //定位
            mLocClient.start();
            Log.i("TAG", "judgePermission: mPermissionList is empty");
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, APPLY_PERMISSION);
        }
    }

    @Override
    public void onClick(View v) {
        // The one location button changes meaning with its label: the start label begins a match,
        // the exit label ends it, and the view-score label resets the panel and queries scores.
        // The exit branch only fires if R.string.exit_match, set as the label on start, reads
        // exactly like the literal it is compared with.
        switch (v.getId()) {
            case R.id.btn_location_start:
                String start_text = btn_location_start.getText().toString().trim();
                if (start_text.equals("开始")) {
                    // Cleared before the region test, so a refused start also leaves no old track
                    // behind.
                    points.clear();
                    // inPolygon comes from the last showPromote run, which works on delayed
                    // messages, so this decision can rest on a point several seconds old.
                    if (inPolygon) {//是否在范围内
                        allowStrat = true;
                        //1. 清空文件夹
                        if (FileUtils.fileIsExists(FileUtils.SDPATH)) {
                            FileUtils.deleteDir();
                        } else {
                            Log.i(TAG, "onClick: 没有文件不用管");
                        }
                        // clear removes every overlay, including the route outline, so
                        // addCustomElementsDemo below draws it again.
                        mBaiduMap.clear();
                        //2. 设置起点图标
                        if (points.size() > 0) {
                            MarkerOptions oStart = new MarkerOptions();
                            oStart.position(points.get(0));
                            oStart.icon(startBD);
                            mBaiduMap.addOverlay(oStart);
                        } else {
                            MarkerOptions oStart = new MarkerOptions();
                            oStart.position(new LatLng(mCurrentLat, mCurrentLon));
                            oStart.icon(startBD);
                            mBaiduMap.addOverlay(oStart);
                        }
                        //一进来就加多边形区域
                        addCustomElementsDemo();
                        //3.获取时间和日期
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        startTime = formatter.format(date);
                        Toast.makeText(mContext, "是否允许开始:" + allowStrat+"---开始时间:"+startTime, Toast.LENGTH_SHORT)
                                .show();
                        //控件隐藏显示
                        btn_score.setVisibility(View.GONE);
                        tv_map_title.setVisibility(View.GONE);
                        tv_map_count.setText("请沿规划路线行走");
                        btn_location_start.setText(getResources().getText(R.string.exit_match));

                    } else {
                        Toast.makeText(mContext, "当前不在比赛区域内,请先移动当前位置到目标区域", Toast.LENGTH_SHORT).show();
                        allowStrat = false;
                    }
                } else if (start_text.equals("退出比赛")) {//点击了退出比赛,允许开始设为false 清空集合数组
                    // Recording stops before the track is summed, and resetting last lets the next
                    // start accept its first fix.
                    allowStrat = false;
                    last = new LatLng(0, 0);
                    // Stopping the client also stops listener callbacks, and with them new
                    // GET_LOCATION posts, until onResume or showPromote starts it again.
                    if(mLocClient!=null){
                        if(mLocClient.isStarted()){
                            mLocClient.stop();
                        }
                    }
                    //3.获取结束时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    endTime = formatter.format(date);
                    //3.设置结束图标
                    if (points.size() > 0) {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(points.get(points.size() - 1));
                        oFinish.icon(finishBD);
                        mBaiduMap.addOverlay(oFinish);
                    } else {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(new LatLng(mCurrentLat, mCurrentLon));
                        oFinish.icon(finishBD);
                        mBaiduMap.addOverlay(oFinish);
                    }
                    //4.获取本地数组并计算距离 上传距离
                    checkDistance(points);
                    //5.清空本地数组 主要是防止在限制区域内,再次设置开始时数组数据混乱
                    points.clear();

                } else if (start_text.equals("查看详细成绩")) {
                    // Returns the panel to its idle layout with the start label and the full-route
                    // text, then fetches the score.
                    allowStrat = false;
                    //控件隐藏显示
                    tv_map_title.setVisibility(View.VISIBLE);
                    tv_map_count.setVisibility(View.VISIBLE);
                    tv_map_count.setText("全长约15.5公里");
                    btn_location_start.setVisibility(View.VISIBLE);
                    btn_location_start.setText("开始");
                    btn_score.setVisibility(View.VISIBLE);
                    queryScore();
                }

                break;
            case R.id.btn_dyn_start:
                Log.i(TAG, "onClick: 暂不使用");

                break;
            case R.id.btn_dyn_finish:

                Log.i(TAG, "onClick: 暂不使用");
                break;
            case R.id.btn_dyn_distance:
                Log.i(TAG, "onClick: 暂不使用");

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_exit:
                allowStrat = false;
                btn_score.setVisibility(View.GONE);
                tv_map_title.setVisibility(View.GONE);
                tv_map_count.setVisibility(View.VISIBLE);
                    //米转公里,保留一位小数
                double dis = (Math.rint(distance / 100)) / 10.0;
                tv_map_count.setText("当前行走" + dis+ "公里");
                btn_location_start.setVisibility(View.VISIBLE);
                btn_location_start.setText("查看详细成绩");
                iv_exit.setVisibility(View.GONE);
                break;
            case R.id.btn_score:
                allowStrat = false;
                queryScore();

                break;
        }
    }

    /**
     * Reads the user id, token and activity id from shared preferences, with an empty string when
     * absent, then GETs the URL built by URLConstants and hands the outcome to mHandler. Each
     * message it sends ends in ShowScoreActivity: real totals on code 0, and zeros on a null data
     * block or a network error. A non-zero code that still carries data sends no message and only
     * shows the server text.
     */
    public void queryScore() {
        showProgressDialog();

        String  userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        String userToken =  SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
         String activityID = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId","");
        Log.i(TAG, "queryScore--打印获取查询成绩参数: userid:" + userId + "--activityId:"+activityID);
        OkGo.<String>get(URLConstants.getMatchScore(userToken, userId, activityID))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        Log.i(TAG, "查询成绩onSuccess: " + s);
                        QueryScoreResultBean bean = new Gson().fromJson(s, QueryScoreResultBean.class);
                        // Integer.parseInt throws on a days value that is not a whole number, and
                        // this callback does not catch it.
                        if (bean.getRCode() == 0) {//成功
                            totalDistance = bean.getData().getSum_steps();
                            totalTime = Integer.parseInt(bean.getData().getDays());
                            score = bean.getData().getSum_steps_num();
                            todayDistance = bean.getData().getDay_steps();

                            // The values travel in a Bundle because the handler reads them by key:
                            // the two distances are doubles, while score and totalTime are ints.
                            Message msg = new Message();
                            msg.what = REQUEST_SERVER_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putDouble("totalDistance", totalDistance);
                            bundle.putDouble("todayDistance", todayDistance);
                            bundle.putInt("score", score);
                            bundle.putInt("totalTime", totalTime);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);


                        } else {//失败 或者data里边是空的
                            Log.i(TAG, "onSuccess: 暂无数据");
                            // A failure code with non-null data skips this block, so no score
                            // screen opens and only the toast below appears.
                            if (bean.getData()==null) {
                                Message msg = new Message();
                                msg.what = REQUEST_SERVER_SUCCESS_NODATA;
                                Bundle bundle = new Bundle();
                                bundle.putDouble("totalDistance", 0);
                                bundle.putDouble("todayDistance", 0);
                                bundle.putInt("score", 0);
                                bundle.putInt("totalTime", 0);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                            Toast.makeText(mContext, bean.getRMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.i(TAG, "onError: 获取服务器请求失败" + e.getMessage());
                        dismissProgressDialog();
                        Message msg = new Message();
                        msg.what = REQUEST_SERVER_FAILD;
                        Bundle bundle = new Bundle();
                        bundle.putDouble("totalDistance", 0);
                        bundle.putDouble("todayDistance", 0);
                        bundle.putInt("score", 0);
                        bundle.putInt("totalTime", 0);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                });
    }

    //处理定位结果和服务器请求结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LOCATION:
                    // This is the fix captured by the listener's delayed Runnable, so the region
                    // check uses a position about ten seconds old.
                    BDLocation location = (BDLocation) msg.obj;
                    Log.i(TAG, "handleMessage: 定位类型:" + location.getLocType() + "\n经度:" + location.getLongitude() +
                            "\n纬度:" + location.getLatitude());
                    //判断当前点是否在多边形区域内
                    LatLng currPoint = new LatLng(location.getLatitude(), location.getLongitude());
                    showPromote(currPoint);
                    break;
                case FIRST_LOCATION:
                    LatLng firstPoint = (LatLng) msg.obj;
                    Log.i(TAG,
                            "第一次定位坐标,拿到当前定位经纬度: " + firstPoint.longitude + "\n" + firstPoint.latitude);
                     showPromote(firstPoint);
                    break;
                // The three server cases build the same ShowScoreActivity intent with renamed
                // keys: score travels as totalScore and totalTime as totalDays, which the
                // receiving activity must read under those names.
                case REQUEST_SERVER_SUCCESS:
                    Toast.makeText(mContext, "获取数据请求成功!", Toast.LENGTH_SHORT).show();
                    double today_steps = msg.getData().getDouble("todayDistance");
                    double total_steps = msg.getData().getDouble("totalDistance");
                    int score_rank = msg.getData().getInt("score", 0);
                    int total_days = msg.getData().getInt("totalTime", 0);
                    Intent intent = new Intent(LocationTestActivity.this, ShowScoreActivity.class);
                    intent.putExtra("todayDistance", today_steps);
                    intent.putExtra("totalScore", score_rank);
                    intent.putExtra("totalDays", total_days);
                    intent.putExtra("totalDistance", total_steps);
                    startActivity(intent);

                    break;
                case REQUEST_SERVER_SUCCESS_NODATA:
                    double today_steps3 = msg.getData().getDouble("todayDistance");
                    double total_steps3 = msg.getData().getDouble("totalDistance");
                    int score_rank3 = msg.getData().getInt("score", 0);
                    int total_days3 = msg.getData().getInt("totalTime", 0);
                    Intent intent3 = new Intent(LocationTestActivity.this, ShowScoreActivity.class);
                    intent3.putExtra("todayDistance", today_steps3);
                    intent3.putExtra("totalScore", score_rank3);
                    intent3.putExtra("totalDays", total_days3);
                    intent3.putExtra("totalDistance", total_steps3);
                    startActivity(intent3);

                    break;
                case REQUEST_SERVER_FAILD:
                    Toast.makeText(mContext, "请求服务器失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    double today_steps2 = msg.getData().getDouble("todayDistance");
                    double total_steps2 = msg.getData().getDouble("totalDistance");
                    int score_rank2 = msg.getData().getInt("score", 0);
                    int total_days2 = msg.getData().getInt("totalTime", 0);
                    Intent intent2 = new Intent(LocationTestActivity.this, ShowScoreActivity.class);
                    intent2.putExtra("todayDistance", today_steps2);
                    intent2.putExtra("totalScore", score_rank2);
                    intent2.putExtra("totalDays", total_days2);
                    intent2.putExtra("totalDistance", total_steps2);
                    startActivity(intent2);

                    break;
                case REQUEST_SUCCESS:
                    // The server message, when present, replaces the default success text.
                    String mes = (String) msg.obj;
                    if (mes != null && !mes.equals("")) {
                        Toast.makeText(mContext, mes, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "提交成功!", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case REQUEST_SUCCESS_NODATA:
                    Toast.makeText(mContext, "提交失败,暂无数据!", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    // 判断当前点是否在比赛区域内,走出区域时结束比赛
    private void showPromote(LatLng tempPoint) {
        // Tests the point against each polygon in list and keeps those that contain it; a single
        // hit sets inPolygon. With list empty nothing changes, so inPolygon keeps its previous
        // value. Leaving every polygon while allowStrat is true ends the match like the exit
        // button does, adds the promote2 warning, and afterwards restarts the location client.
        List<List<LatLng>> mlsit = new ArrayList<>();
        if (list.size() > 0) {
            List<List<LatLng>> NewList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                List<LatLng> mList = (List<LatLng>) list.get(i);
                if (pointInPolygon(tempPoint, mList)) {
                    Log.i(TAG, "showPromote: 当前地点在第" + i + "个多边形区域内");
                    mlsit.add(mList);
                } else {
                    Log.i(TAG, "showPromote: 当前地点在第" + i + "个多边形区域外");
                }
            }

            if (mlsit.size() > 0) {
                Log.i(TAG, "handleMessage: 在区域内" + mlsit.size());
                inPolygon=true;
            } else {
                Log.i(TAG, "handleMessage: 不在区域内" + mlsit.size());
                inPolygon=false;
                // allowStrat is cleared and the client stopped before checkDistance, so no
                // listener callback can add points while the track is summed and uploaded.
                if(allowStrat){
                    mLocClient.stop();
                    allowStrat = false;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    endTime = formatter.format(date);
                    //3.设置结束图标
                    if (points.size() > 0) {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(points.get(points.size() - 1));
                        oFinish.icon(finishBD);
                        mBaiduMap.addOverlay(oFinish);
                    } else {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(new LatLng(mCurrentLat, mCurrentLon));
                        oFinish.icon(finishBD);
                        mBaiduMap.addOverlay(oFinish);
                    }
                    showWarnDialog(promote2);
                    //4.获取本地数组并计算距离 上传距离
                    checkDistance(points);
                    //5.清空本地数组 主要是防止在限制区域内,再次设置开始时数组数据混乱
                    points.clear();
                    // Reset so that the 5 m filter accepts the first fix of the next match.
                    last = new LatLng(0, 0);
                    if (mLocClient != null) {
                        Log.i(TAG, "showPromote: " + mLocClient + "不是空的");
                        // Restarting keeps the position dot and the region checks going after the
                        // match ends, so the user can walk back in and press start again.
                        mLocClient.start();
                    } else {
                        Log.i(TAG, "showPromote: " + mLocClient + "是空的");
                    }

                } else {
                    Log.i(TAG, "showPromote: 您不在当前比赛区域内,请先到达比赛区域!");
                    return;
                }
            }
        } else {
            Log.i(TAG, "打印移除后的list数组长度2: " + list.size());
        }
    }

    /**
     * Ray casting with longitude as the scan axis. Each edge whose longitude span holds the
     * point's longitude yields a crossing latitude, and only crossings at a greater latitude are
     * counted; an odd count means inside. Example with corners (0,0),(0,1),(1,1),(1,0) as
     * (lat,lon) and point (0.5,0.5): edge (0,0)-(0,1) crosses at latitude 0 and is not counted,
     * edge (1,1)-(1,0) crosses at 1 and is counted, and the other two are skipped, giving one
     * crossing. An empty or one-vertex list returns false.
     */
    public boolean pointInPolygon(LatLng point, List<LatLng> APoints) {
        // 交点个数
        int nCross = 0;
        for (int i = 0; i < APoints.size(); i++) {
            LatLng p1 = APoints.get(i);
            // The modulo pairs the last vertex with the first, so the ring closes without the list
            // repeating its first point.
            LatLng p2 = APoints.get((i + 1) % APoints.size());
            // 求解 y=p.y 与 p1p2 的交点

            // p1p2 与 y=p0.y平行
            if (p1.longitude == p2.longitude)
                continue;
            // 交点在p1p2延长线上
            if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            // 交点在p1p2延长线上
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            // 求交点的 X 坐标
            double x = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude)
                    / (p2.longitude - p1.longitude) + p1.latitude;
            // 只统计单边交点
            if (x > point.latitude)
                nCross++;
        }
        // 单边交点为偶数，点在多边形之外
        return (nCross % 2 == 1);
    }

    /**
     * Sums the straight segments between consecutive points with getDistance into the distance
     * field, in metres. A single point means nothing was walked, so 0 is uploaded; an empty list
     * shows a toast and uploads nothing. A positive total goes to exitMatch in kilometres with one
     * decimal, while the field keeps metres. Example: segments of 120 m and 80 m give 200 m, then
     * 200/100 = 2, rint keeps 2, and 0.2 km is uploaded.
     */
    public void checkDistance(List<LatLng> points) {

        if (points.size() > 0) {
            if (points.size() == 1) {
                Toast.makeText(mContext, "您还没有开始轨迹!", Toast.LENGTH_SHORT).show();

                distance = 0;
               exitMatch(distance);
                return;
            }

            distance = 0;
            for (int i = 0; i < points.size(); i++) {
                // The last index has no successor, so it only reports the total; every other index
                // pairs i with i+1.
                if (i == points.size() - 1) {
                    Log.i(TAG, "onReceiveLocation: 达到最大点的限制" + distance);
                    Toast.makeText(mContext, "达到最大point值打印当前距离:" + distance + "米", Toast.LENGTH_SHORT).show();

                } else {
                    double d1 = getDistance(points.get(i).longitude, points.get(i).latitude, points.get(i + 1).longitude, points.get(i + 1).latitude);
                    distance += d1;
                    Log.i(TAG, "for循环打印距离:" + distance);
                }
            }


            if (distance > 0) {

                //米转公里,保留一位小数
                double b2 = (Math.rint(distance / 100)) / 10.0;
                Toast.makeText(mContext, "finish--打印距离:" + distance + "转换千米之后的数据:" + b2 + "公里", Toast.LENGTH_SHORT).show();
                exitMatch(b2);
            } else {
                Toast.makeText(mContext, "finish--打印距离0:" + distance, Toast.LENGTH_SHORT).show();
                distance = 0;
                exitMatch(distance);
            }

        } else {
            Toast.makeText(mContext, "当前位置已不在范围内", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the panel to its ended state, with only iv_exit left to press, writes a summary
     * line to uploadDistance.txt, and posts the result as JSON. The value is uploaded as given, so
     * callers choose the unit: checkDistance passes kilometres for a positive track and 0
     * otherwise. todatTime is today's date as yyyyMMdd, while startTime and endTime come from the
     * start and exit paths.
     */
    public void exitMatch( double curDistance) {
        btn_score.setVisibility(View.GONE);
        tv_map_title.setVisibility(View.GONE);
        tv_map_count.setText("你已离开比赛区域,比赛结束!");
        btn_location_start.setVisibility(View.GONE);
        iv_exit.setVisibility(View.VISIBLE);
        //上传最后结果
        showProgressDialog();
        String  userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        String userToken =  SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
        String activityID = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId","");
        SimpleDateFormat sdt = new SimpleDateFormat("yyyyMMdd");
        String todatTime = sdt.format(new Date());
        Log.i(TAG, "打印上传比赛数据: userId:"+userId+"--activityID:"+activityID+"--startTime"
                +startTime+"--endTime"+endTime+"--todatTime:"+todatTime+"--curDistance"+curDistance);
        WriteSd4("userId:"+userId+"--activityID:"+activityID+"--startTime:"
                 +startTime+"--endTime"+endTime+"--todatTime:"+todatTime+"--curDistance:"+curDistance);

        JSONObject json = new JSONObject() ;
        try {
            json.put("userid",userId);
            json.put("token",userToken);
            json.put("activityID", activityID);
            json.put("begin_date",startTime);
            json.put("end_date",endTime);
            json.put("belong_date",todatTime);
            json.put("steps",curDistance);
            //json是String类型的json数据，url为上传的地址
            OkHttpUtils.getInstance().postJsonAsyn("https://auth.sportsapp.example:7005/api/HH/HHActivityPlayer", String.valueOf(json), new OkHttpUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // A response body can be read only once, so it is stored before the status
                    // check; an unsuccessful HTTP status only dismisses the dialog.
                    final String str = response.body().string();
                    Log.i("info", str + "");
                    dismissProgressDialog();
                    if (response.isSuccessful()){
                        Bean bean = new Gson().fromJson(str, Bean.class);
                        if (bean.getRCode()==0) {//成功
                            Log.i(TAG, "onSuccess: 上传成功");
                            // Results go through mHandler, whose looper is the main one, so the
                            // toast appears there whichever thread runs this callback.
                            Message message = Message.obtain();
                            message.what = REQUEST_SUCCESS;
                                message.obj =bean.getRMsg();
                            mHandler.sendMessage(message);
                        } else {//提交失败
                            Log.i(TAG, "onSuccess: 提交失败");
                           mHandler.sendEmptyMessage(REQUEST_SUCCESS_NODATA);
                        }
                    }
                }
                @Override
                public void failed(Call call, final IOException e) {
                    dismissProgressDialog();
                    // runOnUiThread plays the same role for the failure toast, since this callback
                    // does not pass through mHandler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "上传数据到服务器失败"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts degrees to radians for getDistance.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点间的经纬度坐标（double值），计算两点间的距离，单位为米
     *
     * @param longitude1 第一个点的经度
     * @param latitude1 第一个点的纬度
     * @param longitude2 第二个点的经度
     * @param latitude2 第二个点的纬度
     * @return 返回的距离，单位米
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, s is
        // the central angle, and multiplying by the radius gives kilometres, rounded to four
        // decimals (0.1 m) before conversion to metres. Example: two points 0.001 degrees of
        // latitude apart on one meridian give about 1.745e-5 rad; times 6378.137 that is 0.1113195
        // km, which rounds to 0.1113 km and is returned as about 111.3 m.
        double radLat1 = rad(latitude1);
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2;
        double b = rad(longitude1) - rad(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        //EARTH_RADIUS地球半径
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        return s;
    }


    /**
     * 获取地理位置信息 更改状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the location settings screen returns, the GPS provider state is read again. If it
        // is on, the client is restarted on API 24 and above and started below that; if it is
        // still off, only a toast appears.
        if (requestCode == APPLY_GPS) {
            Log.i(TAG, "onActivityResult: 开启地理位置信息");
            boolean ok = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (ok) {
                //开启定位
                Log.i(TAG, "onActivityResult: 直接回调返回");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                    //定位
                    mLocClient.restart();
                } else {//6.0
                    //定位
                    mLocClient.start();
                }
            } else {
                Toast.makeText(mContext, "请先开启位置信息服务,如果已开启出现无变化情况可以尝试重新进入此页面", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 在shouldShowRequestPermissionRationale（）方法中，
     *
     * 如果返回true则表示您已经拒绝了该权限，但是还是可以继续向用户申请该权限的；（建议申请，后期可以调起申请弹框，但是永远不要申请，弹框也不关闭回调方法）
     * 如果返回false表示用户已经拒绝该权限，并且选择了不再提醒，也有可能该权限申请是第一次（这时候需要自己写逻辑）。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result overwrites mShowRequestPermission, so the last entry decides: fine denied
        // and coarse granted still yields true. The rationale branch and the never-ask-again
        // branch both set false, and an empty result array counts as a refusal too. False opens a
        // non-cancellable dialog whose positive button sends the user to the location settings
        // under APPLY_GPS.
        if (requestCode == APPLY_PERMISSION) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //获取地理位置信息
                        boolean showRequestPermission = ActivityCompat.
                                shouldShowRequestPermissionRationale(this, permissions[i]);
                        Log.i(TAG, "onRequestPermissionsResult: " + showRequestPermission);
                        if (showRequestPermission) {//说明用户没有彻底禁止弹出权限请求
                            Toast.makeText(mContext, "您已禁止此功能,这会影响地图的使用,建议去开启", Toast.LENGTH_SHORT).show();
                            mShowRequestPermission = false;
                        } else {//禁止权限
                            mShowRequestPermission = false;
                        }
                    } else {
                        mShowRequestPermission = true;
                    }
                }
            } else {
                mShowRequestPermission = false;
            }

            //向用户申请打开手机定位服务
            if (mShowRequestPermission) {//true 说明用户没有禁止
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocClient.restart();
                } else {
                    mLocClient.start();
                }
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("请打开手机gps")
                        .setMessage("去打开")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(mContext, "gps未开启", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转至当前应用的gps设置界面  直接弹出设置界面
                                Intent intent = new Intent();
                                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                startActivityForResult(intent, APPLY_GPS);
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     *打印path
     * @param str
     */
    private static void WriteSd(String str) {
        try {
            // 获取SD卡的目录
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                try (FileOutputStream out = new FileOutputStream(folder.getCanonicalPath() + "/point.txt")) {
                    out.write(str.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same pattern for printPoint.txt, which gets the timestamped locationPoint JSON from the
     * first fix and from fixes taken while MyApplication reports the app in front.
     */
    private static void WriteSd2(String str) {
        try {
            // 获取SD卡的目录
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                try (FileOutputStream out = new FileOutputStream(folder.getCanonicalPath() + "/printPoint.txt")) {
                    out.write(str.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
//     3.函数打印后台定位的点
    private static void WriteSd3(String str) {
        try {
            // 获取SD卡的目录
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                try (FileOutputStream out = new FileOutputStream(folder.getCanonicalPath() + "/froutPoint.txt")) {
                    out.write(str.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Same pattern for uploadDistance.txt; each upload replaces the previous summary line.
     */
    private static void WriteSd4(String str) {
        try {
            // 获取SD卡的目录
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                try (FileOutputStream out = new FileOutputStream(folder.getCanonicalPath() + "/uploadDistance.txt")) {
                    out.write(str.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }




    /**
     * 定位监听
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Dismissed on every callback, including failed ones, so the dialog from onCreate goes
            // away with the first callback.
            dismissProgressDialog();
            if (location == null || mapView == null) {
                Log.i(TAG, "onReceiveLocation: 定位失败");
                return;
            }
            Log.i("bdmap", "定位类型:" + location.getLocTypeDescription() +
                    "\n纬度:" + location.getLatitude() + "\n经度:" + location.getLongitude()
                    + "\n详细地址:" + location.getAddrStr() + "\n卫星数目" + location.getSatelliteNumber());

            mCurrentLon = location.getLongitude();
            mCurrentLat = location.getLatitude();
            Log.i(TAG, "onReceiveLocation1: 当前位置经度:" + mCurrentLon + "纬度:" + mCurrentLat);
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            //当前位置
            if (isFirstLoc) {
                // This seeded position does not enter a match track, because the start branch
                // clears points again.
                points.clear();
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.
                        newMapStatus(builder.build()));
                points.add(new LatLng(location.getLatitude(), location.getLongitude()));

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String timeCur1 = formatter.format(date);

                LocationBean locationBean = new LocationBean();
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                locationBean.setPrintDate(timeCur1);
                locationPoint.add(locationBean);
                Gson gson3 = new Gson();
                String str3 = gson3.toJson(locationPoint);
                Log.i(TAG, "onReceiveLocation: " + str3);
                WriteSd2(str3);

                Log.i(TAG, "onReceiveLocation2: 首次定位添加定位点数据:" + points.size());
                Message message = mHandler.obtainMessage();
                message.what = FIRST_LOCATION;
                message.obj = ll;
                mHandler.sendMessage(message);

            } else {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                if (allowStrat) {
                    // DistanceUtil returns metres. A fix closer than 5 m returns early, which also
                    // skips the delayed region check for that fix; with last still at the (0,0)
                    // sentinel, the distance is huge and the fix is accepted.
                    double mDistance = DistanceUtil.getDistance(last, ll);
                    if(mDistance< 5){
                        return;
                    } else {
                        points.add(ll);
                        last = ll;
                       // The branch only picks the log file, printPoint.txt in front and
                       // froutPoint.txt otherwise; both add the fix to locationPoint.
                       if(MyApplication.getInstance().isOnFront){
                           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                           Date date = new Date(System.currentTimeMillis());
                           String timeCur2 = formatter.format(date);

                           LocationBean locationBean = new LocationBean();
                           locationBean.setLatitude(location.getLatitude());
                           locationBean.setLongitude(location.getLongitude());
                           locationBean.setPrintDate(timeCur2);
                           locationPoint.add(locationBean);
                           Gson gson = new Gson();
                           String str = gson.toJson(locationPoint);
                           Log.i(TAG, "onReceiveLocation: " + str);
                           WriteSd2(str);

                       } else {
                           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                           Date date = new Date(System.currentTimeMillis());
                           String timeCur2 = formatter.format(date);
                           LocationBean locationBean = new LocationBean();
                           locationBean.setLatitude(location.getLatitude());
                           locationBean.setLongitude(location.getLongitude());
                           locationBean.setPrintDate(timeCur2);
                           locationPoint.add(locationBean);
                           Gson gson = new Gson();
                           String str = gson.toJson(locationPoint);
                           Log.i(TAG, "onReceiveLocation3: " + str);
                           WriteSd3(str);
                       }
                       // Clearing also removes the route outline and the start marker, so both are
                       // added back before the polyline; each redraw therefore shows exactly one
                       // polyline of the whole track.
                       mapView.getMap().clear();//他会瞬间消失 因为画了一大堆点不清
                       addCustomElementsDemo();
                       //设置起点图标 非resource资源 图标不存在,无法清除,只能每次清空
                       MarkerOptions oStart = new MarkerOptions();
                       // points.get(0) is the first fix accepted after start, because start clears
                       // the list and this branch has just added ll.
                       oStart.position(points.get(0));
                       oStart.icon(startBD);
                       mBaiduMap.addOverlay(oStart);

                       // A polyline needs at least two points; with only one, the start marker
                       // alone is drawn.
                       if(points.size() >= 2){
                           OverlayOptions ooPolyline = new PolylineOptions()
                                   .width(13) //设置线条的宽度
                                   .color(0xAAFF0000).points(points); //绘制线条 根据经纬度信息集合
                           mBaiduMap.addOverlay(ooPolyline);
                       } else {
                           Log.i(TAG, "onReceiveLocation4: " + points.size());

                       }
                       Gson gson = new Gson();
                       String str = gson.toJson(points);
                       Log.i(TAG, "onReceiveLocation: " + str);
                       WriteSd(str);
                    }
                } else {

                    Log.i(TAG, "onReceiveLocation: 未开始只负责移动位置,不添加定位的坐标");
                }
            // The Runnable captures this fix, and the handler receives it ten seconds later. Every
            // fix that gets this far posts one, so several checks can be pending at once;
            // onDestroy removes them.
            mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = GET_LOCATION;//都是定位
                        message.obj = location;
                        mHandler.sendMessage(message);
                    }
                }, 10000);
            }

        }
    };

    //初始化加载坐标点
    private void addWeiLan(){
        list = PonitInfo.getList2();
        if(list.size() > 0){
            Log.i(TAG, "addWeiLan: "+ list.size());
        }
    }

    /**
     * Draws a fixed vertex outline in translucent green with a transparent fill, plus a text label
     * at a fixed position. It is called after every map clear, because clear removes all overlays.
     */
    private void addCustomElementsDemo() {
        //创建PolygonOptions对象，包含属性
//                点
//                填充颜色
//                边框颜色
//                边框宽度
        latPoints.add(new LatLng(31.333371,120.621953));
        latPoints.add(new LatLng(31.332292,120.615888));
        latPoints.add(new LatLng(31.329993,120.614393));
        latPoints.add(new LatLng(31.329081,120.610961));
        latPoints.add(new LatLng(31.321282,120.611357));
        latPoints.add(new LatLng(31.321282,120.611357));
        latPoints.add(new LatLng(31.313381,120.612286));
        latPoints.add(new LatLng(31.312255,120.615431));
        latPoints.add(new LatLng(31.293063,120.620659));
        latPoints.add(new LatLng(31.296458,120.651542));
        latPoints.add(new LatLng(31.322898,120.646027));
        latPoints.add(new LatLng(31.326056,120.647186));
        latPoints.add(new LatLng(31.335996,120.645214));

        Log.i(TAG, "addCustomElementsDemo: " + latPoints.size());
        OverlayOptions mPolygonOptions = new PolygonOptions()
                .points(latPoints)
                .fillColor(0x00000000)
                .stroke(new Stroke(5, 0xAA00FF00));

        //在地图上添加多边形Option，用于显示
        mBaiduMap.addOverlay(mPolygonOptions);

        //覆盖物
        OverlayOptions ooText = new TextOptions().bgColor(0x000000FF)
                .fontSize(24).fontColor(0xFFFF00FF).text("环古城河比赛路线").rotate(0)
                .position(new LatLng(31.316139,120.630607));
        mBaiduMap.addOverlay(ooText);//在地图上显示文字

        //只要不清之前的,上次画的就不会消失
        latPoints.clear();

    }

    //各种生命周期的操作
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }
    /**
     * Order matters: initMap creates mLocClient and myOrientationListener, which applyPermission,
     * setNotification and the start call below need; addWeiLan loads the polygons that the
     * FIRST_LOCATION check reads.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //地图初始化
        initMap();
        //申请权限
        applyPermission();
        //适配android8.0后台定位
        setNotification();

        //初始化加载区域
        addWeiLan();
        addCustomElementsDemo();

        myOrientationListener.start();
    }

    @Override
    protected void onResume() {
        // Foreground mode is enabled again and the client restarted on every resume: restart on
        // API 24 and above, start below that.
        mapView.onResume();
        super.onResume();
        //            适配android 8.0定位
        mLocClient.enableLocInForeground(1001, notification);
        if (mLocClient != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLocClient.restart();
            } else {
                mLocClient.start();
            }
        } else {
            Log.i(TAG, "onResume: 定位失败");
        }
    }


    @Override
            protected void onPause() {
        mapView.onPause();
                super.onPause();
            }
        
    @Override
            protected void onStop() {
                super.onStop();
        myOrientationListener.stop();
            }

    @Override
    protected void onDestroy() {
        // Drops every pending GET_LOCATION and server message, so none of them runs after mapView
        // is set to null below.
        mHandler.removeCallbacksAndMessages(null);
        //关闭服务退出程序定位
        mLocClient.unRegisterLocationListener(listener);
        mLocClient.disableLocInForeground(true);
        mBaiduMap.setMyLocationEnabled(false);
        // mLocClient is set to null only when it was still running at this point.
        if(mLocClient!=null){
            if(mLocClient.isStarted()){
                mLocClient.stop();
                mLocClient = null;
            }
        }

        if (points.size() > 0) {
            points.clear();
        }
        dismissProgressDialog();
        mapView.onDestroy();
        mapView = null;

        // The start and end marker bitmaps are released here and not recreated, so no marker may
        // be drawn after this.
        startBD.recycle();
        finishBD.recycle();
        LogcatHelper.getInstance(this).stop();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly without the exit path, so a running match is not summed
        // or uploaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
             finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
