/*
 * Runs a live match screen that follows the user on a map, decides from location fixes whether the
 * user stands inside any of the fence polygons from PonitInfo.getList2(), and records a walked
 * track while a match runs. The location client calls MyLocationListener.onReceiveLocation roughly
 * every 5 s. The first fix must pass getMostAccuracyLocation before it is posted to mhandler, and
 * later fixes extend the track and are rechecked 30 s later; both end in showPromote, which sets
 * isFuGai or ends the match. Ending a match runs checkDistance and then exitMatch, which uploads
 * the result. The score button fetches totals from the server and hands them to ShowScoreActivity.
 * The fields points, last, isFirstLoc, isStrat, isFuGai and distance are shared by the click
 * handler, the listener and the handler, so their resets must stay in step.
 */
package com.velvolio.szsports.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolio.szsports.R;
import com.velvolio.szsports.application.MyApplication;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.bean.Bean;
import com.velvolio.szsports.bean.QueryScoreResultBean;
import com.velvolio.szsports.config.NotificationUtils;
import com.velvolio.szsports.config.PonitInfo;
import com.velvolio.szsports.constants.URLConstants;
import com.velvolio.szsports.progress.ProgressDialog;
import com.velvolio.szsports.util.FileUtils;
import com.velvolio.szsports.util.PermissionUtils;
import com.velvolio.szsports.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 比赛轨迹页面：定位并判断是否在比赛区域内，绘制行走轨迹并上传比赛数据
 */
public class TraceActivity extends BaseActivity implements SensorEventListener {

    /**
     * Set to this in onCreate so toasts raised from callbacks and inner classes have an activity
     * context.
     */
    private Context mContext;
    private TextureMapView mMapView;

    /**
     * Cast from the application context in onCreate, so the app's Application class must be
     * MyApplication or that cast throws; it is read only for the package name in onResume.
     */
    private MyApplication trackApp = null;
    private TextView tv_title;
    private TextView tv_count;
    private ImageView img_back_match;
    private Button btnScore, btnStart;
    private ImageView delete;

    // 定位
    LocationClient mLocClient = null;
    /**
     * Built with the activity, registered with mLocClient in onCreate and unregistered in
     * onDestroy; being an inner class, it reads and writes this activity's fields directly.
     */
    private MyLocationListener myListener = new MyLocationListener();
    private static final int REQUEST_CODE_ADDRESS = 8;
    /**
     * Whole degrees taken from the orientation sensor's X value in onSensorChanged, fed into every
     * MyLocationData the map receives.
     */
    private int mCurrentDirection = 0;
    /**
     * mCurrentLat and mCurrentLon hold the last fix applied by locateAndZoom; start and finish
     * markers fall back to them when points is empty, and before any fix they are still 0.0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private MyLocationData locData;
    /**
     * True until getMostAccuracyLocation yields a stable point; both match-ending paths set it
     * back to true, so the next run must stabilise again, and while it is true onSensorChanged
     * does not push data to the map.
     */
    private boolean isFirstLoc = true;
    private BaiduMap mBaiduMap;
    /**
     * Tracks the zoom the user leaves the map at; locateAndZoom still animates to 18 on every fix.
     */
    private float mCurrentZoom = 18f;
    private LocationManager locationManager;
    private static final String TAG = "TraceActivity";


    // 是否显示过请求定位权限的提示弹窗
    boolean mShowRequestPermission = true;
    //标识点的图标
    BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
    /**
     * Start and finish marker icons, created with the activity and recycled in onDestroy, after
     * which they must not be drawn.
     */
    BitmapDescriptor finishBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
    /**
     * Built by setForeGround and handed to enableLocInForeground in initForeground, so
     * setForeGround must run first.
     */
    private Notification notification;
    private NotificationUtils mNotificationUtils;

    /**
     * Toggle state read and flipped by initForeground.
     */
    private boolean isEnableLocInForeground = false;
    private PowerManager powerManager = null;
    // 地图控制器，控制地图缩放
    MapStatus.Builder builder;
    protected ProgressDialog mProgressDialog;


    /**
     * Scratch vertex list for the outline drawn by addCustomElementsDemo; it is filled and cleared
     * within each call.
     */
    List<LatLng> latPoints = new ArrayList<LatLng>();
    /**
     * Result of the latest showPromote check: true when the last tested point lay inside at least
     * one fence. The start button refuses to start while it is false.
     */
    private boolean isFuGai = false;
    /**
     * Raw list whose elements showPromote casts to List<LatLng>, one per fence; replaced by
     * createWeiLan.
     */
    List list = new ArrayList<List<LatLng>>();
    // 位置的集合
    List<LatLng> points = new ArrayList<>();
    // 上一个记录的点
    LatLng last = new LatLng(0, 0);
    /**
     * Totals from the score query, passed to ShowScoreActivity: score as totalScore and totalTime
     * as totalDays.
     */
    private int score;
    private int totalTime;
    private double todayDistance;
    private double totalDistance;
    /**
     * Metres summed by checkDistance, which adds onto whatever value it holds on entry; the delete
     * button shows it in kilometres.
     */
    private double distance = 0;
    /**
     * startTime and endTime use the yyyy-MM-dd HH:mm:ss pattern and are sent by exitMatch.
     */
    private String startTime;
    private String endTime;
    private volatile boolean isFristLocation = true;

    /**
     * Message codes for mhandler: REQUEST_* come from the score query, FIRST_LOCATION_SUCCESS from
     * the first stable fix and LOCATION_INFO_SUCCESS from the delayed recheck of later fixes.
     */
    private static final int REQUEST_FAILD = 1;
    private static final int REQUEST_SUCCESS = 2;
    private static final int FIRST_LOCATION_SUCCESS = 3;
    private static final int LOCATION_SUCCESS = 4;
    private static final int REQUEST_SUCCESS_NODATA = 5;
    /**
     * Request codes for startActivityForResult and requestPermissions, matched again in
     * onActivityResult and onRequestPermissionsResult.
     */
    private static final int PRIVATE_CODE_FAILD = 16;
    private static final int LOCATION_INFO_SUCCESS = 1001;
    private static final int GPS_REQUEST_CODE = 6;
    private static final int PRIVATE_CODE = 9;
    private static final int BAIDU_READ_PHONE_STATE = 7;
    /**
     * Loading overlay shown by initView and hidden when the listener first handles a fix.
     */
    private RelativeLayout rl_pregress;

    //后台获取用户数据的handler
    Handler mhandler = new Handler() {
        // Built with no looper argument while the activity is constructed on the main thread, so
        // messages are handled on the UI thread, where showPromote can touch views and the map.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_FAILD:
                    Toast.makeText(mContext, "请求服务器失败,亲稍后重试!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SUCCESS:
                    Toast.makeText(mContext, "获取数据请求成功!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SUCCESS_NODATA:
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                case FIRST_LOCATION_SUCCESS:// 第一次定位数据

                    // obj is the stabilised LatLng that the listener's first-fix branch attached.
                    LatLng latLng = (LatLng) msg.obj;

                    Log.i(TAG, "第一次定位坐标: " + latLng.longitude + "\n" + latLng.latitude);
                    showPromote(latLng);//每次定位后判断当前定位点是否在poinInPolygon外,如果在外,提醒用户进入
                    break;
                case LOCATION_INFO_SUCCESS:// 第二次定位成功数据
                    // 来自30s延时后的定位
                    BDLocation mLocation = (BDLocation) msg.obj;
                    // These two values are only logged; the check below rebuilds the point from
                    // the same location.
                    double lntPoint = mLocation.getLongitude();
                    double latPoint = mLocation.getLatitude();
                    Log.i(TAG, "第二次开始定位: " + "经度:" + lntPoint + "--纬度" + latPoint);
                    // This location was captured 30 s before this message arrives, so the fence
                    // check judges where the user was then, not where they are now.
                    LatLng mLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    showPromote(mLatLng);
                    break;
            }
        }
    };
    /**
     * True only while a match runs: set by a successful start and cleared by exit, score, delete
     * and by showPromote when the user is outside every fence.
     */
    private boolean isStrat = false;

    /**
     * Checked one by one in judgePermission; the missing ones are requested together.
     */
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}; // 定位
    /**
     * Used only to ask whether the GPS provider is enabled.
     */
    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_trace);

        // Order matters here: the SDK is initialised before the layout inflates the map view, and
        // the system services are fetched before onResume uses the sensor and power managers.
        trackApp = (MyApplication) getApplicationContext();
        // Registered for orientation events in onResume and unregistered in onStop.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//方向传感器
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);//电源管理服务
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        initView();
        mMapView = findViewById(R.id.texture_map);
        // The map must be obtained before anything draws on it; addCustomElementsDemo at the end
        // of onCreate depends on this.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the camera centred on the user's marker as location data updates.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        mCurrentZoom = 18f;
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            /**
             * 地图状态变化中
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {
            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Records the zoom after each gesture or animation finishes.
                mCurrentZoom = status.zoom;
            }

            // The overload that also receives the reason for the change; nothing is done here
            // either.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }
        });
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // Registered before start() so the first fix is not missed.
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A 5000 ms span gives a callback about every 5 s, which sets the pace of both the
        // stability sampling and the track.
        option.setScanSpan(5000); //每多长时间获取一次位置信息
        option.setIsNeedAddress(true); //获取地址信息
        option.setOpenGps(true); //打开GPS功能
        option.setLocationNotify(true); //设置定位成功后的定位通知
        option.setIsNeedLocationDescribe(true); //获取位置描述信息
        option.setIsNeedLocationPoiList(true); // 获取周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false); // 不允许模拟GPS位置
        //设置locationClientOption
        mLocClient.setLocOption(option);
        // 开始定位
        mLocClient.start();
        //创建围栏
        createWeiLan();
        //设置前台通知
        setForeGround();
        //通知栏
        initForeground();
        //添加自定义文字与多边形
        addCustomElementsDemo();
    }


    /**
     * Puts the screen in its idle state: title, route text, score and start buttons shown, delete
     * hidden, loading overlay up until the first fix.
     */
    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_count = findViewById(R.id.tv_count);
        tv_count.setVisibility(View.VISIBLE);
        img_back_match = findViewById(R.id.img_back_match);
        btnScore = findViewById(R.id.btn_query_result);
        btnScore.setVisibility(View.VISIBLE);
        btnStart = findViewById(R.id.btn_start_match);
        btnStart.setVisibility(View.VISIBLE);
        delete = findViewById(R.id.img_delete_match);
        delete.setVisibility(View.GONE);
        rl_pregress = findViewById(R.id.rl_pregress);
        rl_pregress.setVisibility(View.VISIBLE);
    }


    /**
     * With GPS on, API 23+ requests location if fine location is missing (answered under
     * BAIDU_READ_PHONE_STATE) or restarts the client, and older APIs just start it; with GPS off
     * it opens location settings with PRIVATE_CODE, which onActivityResult rechecks.
     */
    public void showGPSContacts() {
        boolean isOpen = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isOpen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TraceActivity.this, permissions, BAIDU_READ_PHONE_STATE);
                    } else {
                        mLocClient.restart();
                    }
                }else {
                    mLocClient.start();
                }
            } else {
                //请打开GPS定位服务,如果关闭应该引导打开
                Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,PRIVATE_CODE);
            }
    }
    /**
     * Below API 23 permissions are granted at install, so location starts at once; from 23 up
     * judgePermission asks at run time.
     */
    private void applySystemPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            judgePermission();
        } else {
            Log.i("TAG", "onCreate: 6.0以下版本");
            mLocClient.start();
        }
    }


    @Override
    protected void judgePermission() {
        // Collects only the permissions still denied; an empty list means both are held and
        // location can start right away.
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授权权限为空表示所有权限都已授予
            mLocClient.start();
            Log.i("TAG", "judgePermission: mPermissionList is empty");
        } else {//请求权限方法
            String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 1 is answered by the first case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requestPermissions, 1);

        }
    }


    /**
     * 创建围栏
     */
    private void createWeiLan() {
        // Replaces any fences held before; an empty list makes every showPromote check fail, so
        // isFuGai stays false and a match cannot start.
        list = PonitInfo.getList2();

        if (list.size()>0){
            Log.i(TAG, "createWeiLan: "+list.size());
        }

    }

    /**
     * 构建前台定位通知
     */
    private void setForeGround() {
        // From API 26 the notification is built through a channel by NotificationUtils; below that
        // a plain builder is used with a PendingIntent that reopens this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder = mNotificationUtils.getAndroidChannelNotification(
                    "适配android 8限制后台定位功能",
                    "正在后台定位");
            notification = builder.build();
        }else {
            Notification.Builder builder = new Notification.Builder(this);
            Intent nfIntent = new Intent(this, TraceActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setContentTitle("适配android 8限制后台定位功能") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.icon) // 设置状态栏内的小图标
                    .setContentText("正在后台定位") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
            notification = builder.build();
        }
        // Applied on both branches because notification is always assigned by now.
        notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
    }


    /**
     * Flips the foreground state: the first call, from onCreate, enables foreground location under
     * notification id 1 and starts the client; a second call would disable it and stop the client.
     */
    private void initForeground() { // 切换前台定位服务
        if (isEnableLocInForeground) {
            mLocClient.disableLocInForeground(true);
            isEnableLocInForeground = false;

            mLocClient.stop();
        } else {
            // 开启前台定位服务并显示通知
            mLocClient.enableLocInForeground(1, notification);
            isEnableLocInForeground = true;
            // 启动定位
            mLocClient.start();
        }
    }

    /**
     * Draws a fixed four-vertex outline and a text label as overlays. This outline is separate
     * from the fence lists in list that showPromote tests. Because mBaiduMap.clear() removes every
     * overlay, callers redraw it after each clear.
     */
    private void addCustomElementsDemo() {
        latPoints.add(new LatLng(31.264509, 120.737065));
        latPoints.add(new LatLng(31.261276, 120.738880));
        latPoints.add(new LatLng(31.263730, 120.746605));
        latPoints.add(new LatLng(31.266886, 120.745375));
        Log.i(TAG, "addCustomElementsDemo: " + latPoints.size());
        PolygonOptions mPolygonOptions = new PolygonOptions()
                .points(latPoints)
                .fillColor(0x00000000)
                .stroke(new Stroke(5, 0xAA00FF00));
        //添加多边形
        mBaiduMap.addOverlay(mPolygonOptions);

        //展示文本
        OverlayOptions ooText = new TextOptions().bgColor(0x000000FF)
                .fontSize(24).fontColor(0xFFFF00FF).text("环古城河比赛路线").rotate(0)
                .position(new LatLng(31.316139, 120.630607));
        //显示在地图上
        mBaiduMap.addOverlay(ooText);
        // Without this clear the next call would append four more vertices and draw an
        // eight-vertex shape.
        latPoints.clear();
    }

    /**
     * 页面按钮点击事件
     *
     * @param view 被点击的控件
     */
    public void onclick(View view) {
        // The start button works as a three-state switch keyed on its text, so the labels set
        // elsewhere must match these literals exactly, including the text of R.string.exit_match,
        // which must read 退出比赛 for the exit branch to run.
        switch (view.getId()) {
            case R.id.img_back_match:
                finish();
                break;
            case R.id.btn_query_result://查看成绩
                isStrat = false;
                // queryScore ends by opening the score screen and finishing this activity.
                queryScore();
                break;
            case R.id.btn_start_match://开始
                String ss = btnStart.getText().toString().trim();
                if ("开始".equals(ss)) {
                    // This also drops any stability samples or pre-match points, so the track
                    // starts empty.
                    points.clear();//每次开始清空队列
                    // Relies on the latest showPromote result; until a first stable fix has been
                    // checked this is false and starting is refused.
                    if (isFuGai) {
                        isStrat = true;
                        Toast.makeText(mContext, "isStart:" + isStrat, Toast.LENGTH_SHORT).show();
                        // The track file is rewritten on every accepted fix, so the file from an
                        // earlier run is removed first.
                        if (FileUtils.fileIsExists(FileUtils.SDPATH)) {//存在存储的txt文件,先删除再写入
                            FileUtils.deleteDir();
                        } else {
                            Log.i(TAG, "onClick: 没有文件不用管");
                        }

                        // showPromote stops the client when the user is outside, so it may need
                        // starting again here.
                        if (!mLocClient.isStarted()) {
                            mLocClient.start();
                        }

                        if (points.size() > 0) {
                            Log.i(TAG, "点击开始point有值: " + points.size() + "起始点经度:" + points.get(0).longitude + "纬度:" + points.get(0).latitude);
                            //显示地图的第一个开始图标
                            Log.i(TAG, "显示开始图标,判断point的值:" + points.size());
                            // Clearing removes the outline too, which is why addCustomElementsDemo
                            // is called again below.
                            mBaiduMap.clear();
                            MarkerOptions oStart = new MarkerOptions();
                            oStart.position(points.get(0));
                            oStart.icon(startBD);
                            mBaiduMap.addOverlay(oStart);
                        } else {
                            // points is empty here after the clear above, so the start marker is
                            // placed at the last fix recorded by locateAndZoom.
                            Log.i(TAG, "点击开始point无值: " + points.size() + "起始点经度:" + mCurrentLon + "纬度:" + mCurrentLat);
                            //显示地图的第一个开始图标
                            mBaiduMap.clear();
                            MarkerOptions oStart = new MarkerOptions();
                            oStart.position(new LatLng(mCurrentLat, mCurrentLon));
                            oStart.icon(startBD);
                            mBaiduMap.addOverlay(oStart);
                        }
                        //显示多边形的覆盖物
                        addCustomElementsDemo();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        startTime = formatter.format(curDate);
                        Toast.makeText(mContext, "打印开始时间: " + startTime, Toast.LENGTH_SHORT).show();
                        btnScore.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        tv_count.setText("请沿路线行走");
                        // Switching the text moves the button into its exit state.
                        btnStart.setText(getResources().getText(R.string.exit_match));
                    } else {
                        isStrat = false;
                        Toast.makeText(mContext, "您不在当前比赛区域内,请先到达比赛区域!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if ("退出比赛".equals(ss)) {
                    isStrat = false;
                    //获取结束时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    endTime = formatter.format(curDate);
                    Toast.makeText(mContext, "finish打印--endtime:" + endTime, Toast.LENGTH_SHORT).show();
                    // Stopping the client first keeps new fixes from growing points while the
                    // track is measured.
                    if (mLocClient != null && mLocClient.isStarted()) {//比赛结束之前,关闭定位
                        mLocClient.stop();//结束定位
                        // Still true means no stable fix was taken in this run, so there is no
                        // track: state is reset and a distance of 0 is uploaded.
                        if (isFirstLoc) {
                            //还没有得到有效的第一次定位,直接结束比赛
                            points.clear();//比赛结束清空point集合
                            last = new LatLng(0, 0);//比赛结束清空上一个点的坐标
                            Toast.makeText(mContext, "finish打印--isFirstLoc" + isFirstLoc + "清空数组:" + points.size(), Toast.LENGTH_SHORT).show();
                            distance = 0;//清空上一次的比赛总距离
                            exitMatch(0);
                            return;
                        }
                        //显示结束图标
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

                        // checkDistance uploads through exitMatch; the resets after it make the
                        // next start begin with an empty track and a fresh stability check.
                        checkDistance(points);
                        points.clear();
                        last = new LatLng(0, 0);
                        isFirstLoc = true;
                    } else {
                        Toast.makeText(mContext, "点击结束:mLocClient对象为空无法重新定位", Toast.LENGTH_SHORT).show();
                    }
                } else if ("查看详细成绩".equals(ss)) {
                    // Reached after the delete button: the idle screen is restored and the score
                    // query then leaves this activity.
                    isStrat = false;
                    tv_title.setVisibility(View.VISIBLE);
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText("全长约15.5公里");
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("开始");
                    btnScore.setVisibility(View.VISIBLE);
                    queryScore();
                }

                break;
            case R.id.img_delete_match:
                isStrat = false;
                btnScore.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                // Converts metres to kilometres with one decimal: 15537 m gives 155.37, rint makes
                // 155, and dividing by 10 shows 15.5.
                double d = distance / 100;
                double rint = Math.rint(d) / 10;
                tv_count.setText("当前行走" + rint + "公里");
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setText("查看详细成绩");
                break;
            default:
                break;

        }
    }


    /**
     * Sends the stored user id, token and activity id (each "" if absent) in a GET, fills the four
     * totals from the reply and always ends in showScore, on success and on error.
     */
    public void queryScore() {//查询用户分数的方法
        showProgressDialog();
        String userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        String token = SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
        String activityId = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId", "");
        Log.i(TAG, "queryScore--打印获取查询成绩参数: userid:" + userId + "--activityId:" + activityId);
        OkGo.get(URLConstants.getMatchScore(token, userId, activityId)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.i(TAG, "查询成绩onSuccess: " + s);
                // 从服务器获取今日距离、累计距离、天数、分数
                Gson gson = new Gson();
                // The reply is read as QueryScoreResultBean; an RCode of 0 means success.
                QueryScoreResultBean bean = gson.fromJson(s, QueryScoreResultBean.class);
                if (bean.getRCode() == 0) {
                    mhandler.sendEmptyMessage(REQUEST_SUCCESS);

                    totalDistance = bean.getData().getSum_steps();
                    // Days comes back as a string and is parsed with Integer.parseInt, so it has
                    // to hold a plain integer.
                    totalTime = Integer.parseInt(bean.getData().getDays());
                    score = bean.getData().getSum_steps_num();
                    todayDistance = bean.getData().getDay_steps();


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onSuccess: 暂无数据");
                            Toast.makeText(mContext, bean.getRMsg(), Toast.LENGTH_SHORT).show();
                            // The totals are zeroed only when the reply carries no data object;
                            // otherwise they keep their earlier values.
                            if (bean.getData() == null) {

                                todayDistance = 0;
                                totalDistance = 0;
                                totalTime = 0;
                                score = 0;
                            }
                        }
                    });
                }
                // Runs for both RCode branches, so a refused query still opens the score screen.
                showScore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.i(TAG, "onError: 获取服务器请求失败" + e.getMessage());
                dismissProgressDialog();
                mhandler.sendEmptyMessage(REQUEST_FAILD);
                // On failure every total is zeroed, so the score screen shows zeros.
                todayDistance = 0;
                totalDistance = 0;
                totalTime = 0;
                score = 0;
                showScore();
            }
        });
    }

    /** Opens the score screen with the figures the score reply left. */
    private void showScore() {
        Intent intent = new Intent(this, ShowScoreActivity.class);
        // ShowScoreActivity must read these same keys with the same types: doubles for the two
        // distances and ints for score and days.
        intent.putExtra("todayDistance", todayDistance);
        intent.putExtra("totalScore", score);
        intent.putExtra("totalDays", totalTime);
        intent.putExtra("totalDistance", totalDistance);
        startActivity(intent);
        // Finishing here means going back from the score screen does not return to this map.
        finish();
    }

    /**
     * The parameter shadows the field distance, so the value uploaded is the argument:
     * checkDistance passes kilometres rounded to 0.1 or 0.
     */
    public void exitMatch(double distance) {//比赛结束后的方法,上传用户个人数据,界面改变
        btnScore.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        tv_count.setText("你已离开比赛区域,比赛结束!");
        btnStart.setVisibility(View.GONE);
        // Only the delete button stays visible; tapping it shows the distance and offers the
        // detailed score.
        delete.setVisibility(View.VISIBLE);
        //上传比赛结束后的数据到服务器上
        String userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        String token = SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
        String activityId = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId", "");
        // Day key in yyyyMMdd form, taken when the upload is sent rather than from startTime.
        SimpleDateFormat sdt_todaytime = new SimpleDateFormat("yyyyMMdd");
        String todatTime = sdt_todaytime.format(new Date());
        Log.i(TAG, "打印上传比赛数据: userId:" + userId + "--activityID:" + activityId + "--startTime" + startTime + "--endTime" + endTime + "--todatTime:" + todatTime + "--curDistance" + distance);
        // All values travel in the URL built by URLConstants.postSportData.
        OkGo.post(URLConstants.postSportData(token, userId, activityId, startTime, endTime, todatTime, distance))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i(TAG, "onSuccess: " + s);
                        dismissProgressDialog();
                        // Only an HTTP success is parsed; the server's RCode decides between the
                        // two log lines.
                        if (response.isSuccessful()) {
                            Toast.makeText(mContext, "数据提交请求成功", Toast.LENGTH_SHORT).show();
                            Gson gson = new Gson();
                            Bean bean = gson.fromJson(s, Bean.class);

                            if (bean.getRCode() == 0) {
                                Log.i(TAG, "onSuccess: 上传成功");
                            } else {
                                Log.i(TAG, "onSuccess: 提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "上传数据到服务器失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads the azimuth, the first value of the orientation sensor.
        double x = event.values[SensorManager.DATA_X];
        // Updates only on a change above 1 degree: with lastX at 90, a reading of 90.6 is ignored
        // and 91.5 sets direction 91.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // Before the first stable fix mCurrentLat and mCurrentLon may still be 0, so only the
            // reading is kept.
            if (isFirstLoc) {
                lastX = x;
                return;
            }

            locData = new MyLocationData.Builder()
                    .accuracy(0) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX follows every reading, so small steps such as 90, 90.8, 91.6 never exceed 1 and
        // the arrow does not turn.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Last azimuth seen, compared with each new reading.
     */
    double lastX;
    private SensorManager mSensorManager;

    /**
     * 提示打开GPS,去设置页面开启
     */
    private void openGPSSEtting() {
        // The dialog cannot be dismissed by back or an outside tap; Settings is opened with
        // PRIVATE_CODE_FAILD, whose result either relaunches this screen or closes it.
        new AlertDialog.Builder(this)
                .setTitle("请打开手机gps")
                .setMessage("去打开")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(TraceActivity.this, "gps未开启", Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, PRIVATE_CODE_FAILD);
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Inner class so the callback can update the track, the map and the match flags of this
     * activity.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // A null mMapView means onDestroy has run, so the map must not be touched.
                Toast.makeText(mContext, "当前定位失败", Toast.LENGTH_SHORT).show();
                return;
            }

            if (isFirstLoc) {//第一次定位
                // Returns null until five consecutive stable samples arrive, so this branch
                // repeats on each callback until then.
                LatLng ll = getMostAccuracyLocation(location);
                if (ll == null) {
                    return;
                }
                isFirstLoc = false;
                // During a match the stable point becomes the first track point and the anchor for
                // the 5 m filter.
                if (isStrat) {
                    points.add(ll);
                    last = ll;
                } else {
                    // Outside a match the point is still stored, but the start button clears
                    // points before tracking.
                    points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                mBaiduMap.clear();
                addCustomElementsDemo();
                //第一次定位将自动获取的地址坐标传入location
                locateAndZoom(location, ll);
                Log.i(TAG, "onReceiveLocation: " + isStrat);
                rl_pregress.setVisibility(View.GONE);
                //交给handler判断是否在区域内
                Message message = mhandler.obtainMessage();
                message.what = FIRST_LOCATION_SUCCESS;
                message.obj = ll;//第一次传入的定位地址坐标
                mhandler.sendMessage(message);

            } else {
                rl_pregress.setVisibility(View.GONE);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                locateAndZoom(location, ll);

                if (isStrat) {
                    //与上一个点距离小于5米的不记录
                    double distance = DistanceUtil.getDistance(last, ll);
                    if (distance < 5) {
                        return;
                    }
                    points.add(ll);
                    last = ll;
                    //重新绘制覆盖物
                    mMapView.getMap().clear();
                    addCustomElementsDemo();
                    MarkerOptions oStart = new MarkerOptions();
                    oStart.position(points.get(0));
                    oStart.icon(startBD);
                    mBaiduMap.addOverlay(oStart);
                    OverlayOptions ooPolyline = new PolylineOptions().width(13).color(0xAAFF0000).points(points);
                    mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                    Log.i(TAG, "onReceiveLocation: " + mPolyline.getPoints());
                    Gson gson = new Gson();
                    // The full track is serialised on each fix and WriteSd overwrites the file, so
                    // the file always holds the latest complete track.
                    String json = gson.toJson(points);
                    Log.i(TAG, "onReceiveLocation: " + json);
                    WriteSd(json);
                }


                // The message is filled now but sent 30 s later; with fixes about every 5 s,
                // several delayed checks can be waiting at once, and they still run after a match
                // has ended.
                Message message = mhandler.obtainMessage();
                message.what = LOCATION_INFO_SUCCESS;
                message.obj = location;
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //业务操作代码已移动处理的handler里面
                        mhandler.sendMessage(message);
                    }

                }, 30 * 1000);//30秒后判断该位置是否在围栏内
            }

        }

    }


    /**
     * Last track polyline added to the map; it is read only to log its points.
     */
    Polyline mPolyline;


    /**
     * Fixes with a radius above 40 m are skipped without breaking the streak. A sample more than
     * 10 m from last restarts the buffer, and five samples in a row return the latest one. Because
     * last begins at (0,0), the first sample always restarts, so at least six accurate fixes
     * (about 30 s) come before a result.
     */
    private LatLng getMostAccuracyLocation(BDLocation location) {
        // 精度半径大于40米的点丢弃
        if (location.getRadius() > 40) {
            return null;
        }
        // 当前点
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

        // 过滤点: 与上一点相距大于10米时重新采样
        double s = DistanceUtil.getDistance(last, ll);
        if (s > 10) {
            last = ll;
            points.clear();
            return null;
        }

        points.add(ll);
        last = ll;
        // 连续5个稳定的点后返回当前点
        if(points.size() >= 5){
            // The buffer is emptied so the caller can begin the track afresh.
            points.clear();
            return ll;
        }
        return null;
    }

    /**
     * Writes only when external storage is mounted. mkdir creates just the last folder level, and
     * FileOutputStream without append replaces point.txt each time. Any exception is printed and
     * dropped, so a failed write does not stop tracking.
     */
    private static void WriteSd(String json) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File folder_count = new File(folder.getCanonicalPath() + "/point.txt");
                try (FileOutputStream out = new FileOutputStream(folder_count)) {
                    out.write(json.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新定位图层并将地图移动到指定点
     *
     * @param location
     */
    private void locateAndZoom(final BDLocation location, LatLng ll) {
        // Stores the fix for marker fallbacks and onSensorChanged, passes the current direction to
        // the location layer and animates the camera to ll at zoom 18.
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        // 构造定位数据
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData); // 设置定位数据
        // 设置地图状态
        builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
    }

    /**
     * 更新定位图层并将地图移动到定位点
     *
     * @param location
     */
    private void locateAndZoom2(final BDLocation location) {
        // Same as locateAndZoom except the camera target is taken from location itself.
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        // 构造定位数据
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData); // 设置定位数据
        // 设置地图状态
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
    }

    /**
     * 计算本次轨迹的距离并结束比赛
     */
    public void checkDistance(List<LatLng> points) {
        // Uses the list passed in, which callers pass as the field points. An empty list, a single
        // point or a zero sum each upload 0.
        if (points.size() > 0) {

            Toast.makeText(mContext, "finish打印---point的值:" + points.size(), Toast.LENGTH_SHORT).show();
            if (points.size() == 1) {
                Toast.makeText(mContext, "当前只有一个点是起点坐标,没有开始轨迹!", Toast.LENGTH_SHORT).show();
                distance = 0;
                exitMatch(0);
                return;
            }

            // Adds each adjacent pair, so n points give n-1 segments; the last index only logs the
            // total.
            for (int i = 0; i < points.size(); i++) {
                if (i == points.size() - 1) {
                    Log.i(TAG, "onReceiveLocation: "+"达到最大点的限制"+distance);
                    Toast.makeText(mContext, "达到最大point值打印当前距离:" + distance + "米", Toast.LENGTH_SHORT).show();
                } else {
                    //累加相邻两点的距离
                    double s = getDistance(points.get(i).longitude, points.get(i).latitude, points.get(i + 1).longitude, points.get(i + 1).latitude);
                    distance += s;
                    Log.i(TAG, "for循环打印距离:" + distance);

                }

            }
            if (distance > 0) {
                // Metres to kilometres rounded to 0.1 with Math.rint, which rounds halves to even:
                // 2345 m gives 23.45, then 23, then 2.3, while 2250 m gives 22.5, then 22, then
                // 2.2.
                double d = distance / 100;
                double rint = Math.rint(d) / 10;
                Toast.makeText(mContext, "finish--打印距离:" + distance + "转换千米之后的数据:" + rint + "公里", Toast.LENGTH_SHORT).show();
                exitMatch(rint);
            } else {
                Toast.makeText(mContext, "finish--打印距离0:" + distance, Toast.LENGTH_SHORT).show();
                distance = 0;
                exitMatch(0);
            }
        } else {
            Toast.makeText(mContext, "finish--打印point:数组一个点也没有,未在范围内", Toast.LENGTH_SHORT).show();
            distance = 0;
            exitMatch(0);
        }

    }


    /**
     * Kilometres; getDistance multiplies by 1000 to return metres.
     */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * Degrees to radians.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两个经纬度之间的距离
     *
     * @param longitude1 经度1
     * @param latitude1  纬度1
     * @param longitude2 经度2
     * @param latitude2  纬度2
     * @return 距离（米）
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine: the argument order is longitude first, and callers pass longitude then
        // latitude for each point.
        double radLat1 = rad(latitude1); //纬度
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2; //两点纬度之差
        double b = rad(longitude1) - rad(longitude2); // 经度之差
        // Central angle between the two points in radians, computed from the halved latitude and
        // longitude differences.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS; // 地球半径
        // Rounds the kilometre value to four places, a resolution of 0.1 m: 0.01234567 km becomes
        // 0.0123 and then 12.3 m.
        s = Math.round(s * 10000d) / 10000d; // 四舍五入保留4位小数
        s = s * 1000;
        return s;
    }


    @Override
    protected void onStart() {
        // 开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        // onStop stops the client, so it is started again whenever the activity becomes visible.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The map view is given its pause and resume calls alongside the activity's.
        mMapView.onResume();
        super.onResume();
        // Restarting the client on each resume also brings back location after showPromote stopped
        // it.
        mLocClient.requestLocation();
        mLocClient.restart();
        // 注册方向传感器监听
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(SensorManager.SENSOR_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = trackApp.getPackageName();
            //获取当前应用程序是否忽略电池优化
            boolean isIgnoringBatteryOptimization =
                    powerManager.isIgnoringBatteryOptimizations(packageName);
            // While the app is not exempt from battery optimisation, every resume opens the system
            // prompt; a missing handler for that screen is caught.
            if (!isIgnoringBatteryOptimization) {
                Intent intent = new Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onStop() {
        //取消方向传感器监听
        mSensorManager.unregisterListener(this);
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mLocClient.isStarted()) {
            // Location stops whenever the activity is not visible and restarts in onStart.
            mLocClient.stop();
        }
        super.onStop();
    }

    /**
     * 关闭定位
     * 关闭前台服务
     */
    @Override
    protected void onDestroy() {
        // Undoes the foreground location enabled in initForeground and detaches the listener
        // before the client is stopped.
        mLocClient.disableLocInForeground(true);//关闭通知栏定位服务
        mLocClient.unRegisterLocationListener(myListener);
        if (mLocClient != null){
            if (mLocClient.isStarted()) {
                mLocClient.stop();
                mLocClient = null;
            }

        }
        if (points.size()>0)
        points.clear();
        dismissProgressDialog();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.getMap().clear();
        mMapView.onDestroy();
        // Nulling the view makes any later location callback fall into the listener's null check.
        mMapView = null;
        // Icons are released after the map that used them is destroyed.
        startBD.recycle();
        finishBD.recycle();
        super.onDestroy();
    }


    /**
     * 判断某点是否在多边形中(射线法)
     */
    public  boolean pointInPolygon(LatLng point, List<LatLng> APoints) {

        // 交点个数
        int nCross = 0;
        // An empty list gives no crossings and therefore false.
        int count = APoints.size();
        for (int i = 0; i < count; i++) {
            // p1为当前点，p2为下一个点
            LatLng p1 = APoints.get(i);
            // Wrapping to index 0 closes the polygon with an edge from the last vertex to the
            // first.
            LatLng p2 = APoints.get((i + 1) % count);

            // 取多边形任意一个边,做点point的水平延长线,求解与当前边的交点个数
            // p1p2是水平线段,要么没有交点,要么有无限个交点
            if (p1.longitude == p2.longitude)
                continue;
            // point在p1p2底部 --> 无交点
            if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            // point在p1p2顶部 --> 无交点
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;

            // 求解 point点水平线与当前p1p2边的交点的x坐标
            double x = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude)
                    / (p2.longitude - p1.longitude) + p1.latitude;

            if (x > point.latitude)
                nCross++; // 只统计单边交点
        }
        // 单边交点为偶数，点在多边形之外 ---
        return (nCross % 2 == 1);
    }

    /**
     * 处理定位数据
     *
     * @param point
     */
    private void showPromote(LatLng point) {
        // Collects every fence that contains the point; only whether any matched is used.
        List mlsit = new ArrayList<List<LatLng>>();
        if (list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                // Each fence entry must be a List<LatLng> or this cast fails.
                List<LatLng> mList = (List<LatLng>) list.get(j);
                if (pointInPolygon(point, mList)) {
                    mlsit.add(mList);
                    Log.i(TAG, "showPromote: 当前地点在第" + j + "个多边形区域内");
                } else {
                    Log.i(TAG, "showPromote: 当前地点在第" + j + "个多边形区域外");
                }

            }
        } else {
            Log.i(TAG, "打印移除后的list数组长度2: " + list.size());
        }

        // A point inside any fence enables starting. Outside every fence, a running match is
        // ended, and otherwise the user is told and location stops until something restarts it.
        if (mlsit.size() > 0) {

            isFuGai = true;
            Log.i(TAG, "handleMessage: 有符合的区域,已被覆盖可以开始活动" + mlsit.size());

        } else {
            Log.i(TAG, "handleMessage: 没有符合的区域" + mlsit.size());
            isFuGai = false;
            if (isFuGai == true) {
                Log.i(TAG, "showPromote: 不会执行");
            } else if (isStrat) {
                Toast.makeText(mContext, "您已离开或者偏离比赛区域,比赛结束!", Toast.LENGTH_SHORT).show();
                isStrat = false;

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                endTime = formatter.format(curDate);
                Toast.makeText(mContext, "finish打印--endtime:" + endTime, Toast.LENGTH_SHORT).show();
                mLocClient.stop();// 关闭定位

                // No stable fix was taken in this run, so there is no track to mark.
                if (isFirstLoc) {
                    points.clear();//比赛结束清空point集合

                    last = new LatLng(0, 0);//比赛结束清空上一个点的坐标
                    Toast.makeText(mContext, "偏离自动结束1 :" + isFirstLoc + "数组:" + points.size(), Toast.LENGTH_SHORT).show();

                    // The field is passed as it stands here, without the kilometre rounding of
                    // checkDistance.
                    exitMatch(distance);//直接调用退出比赛的方法,不用显示标识

                    return;
                }
                Toast.makeText(mContext, "偏离自动结束2-显示数组:" + points.size(), Toast.LENGTH_SHORT).show();
                MarkerOptions oFinish = new MarkerOptions();
                if (points.size() > 0) {
                    oFinish.position(points.get(points.size() - 1));
                } else {
                    oFinish.position(new LatLng(mCurrentLat, mCurrentLon));
                }
                oFinish.icon(finishBD);
                mBaiduMap.addOverlay(oFinish);

                // Uploads through exitMatch; the resets that follow prepare the next start.
                checkDistance(points);//计算距离并结束比赛

                points.clear();//比赛结束后清空当前的point数组
                last = new LatLng(0, 0);//比赛结束清空上一个点的坐标
                isFirstLoc = true;
            } else {
                Toast.makeText(mContext, "您不在当前比赛区域内,请先到达比赛区域!", Toast.LENGTH_SHORT).show();
                mLocClient.stop();//不在区域内时停止定位
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Back from the dialog in openGPSSEtting: with GPS now on, a fresh copy of this screen
            // is launched, and either way this one finishes.
            case PRIVATE_CODE_FAILD:
                boolean isOpen = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isOpen) {
                    Intent mIntent = new Intent(this, TraceActivity.class);
                    startActivity(mIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            // Back from the app settings page opened by getAppDetailSettingIntent; location is
            // started only if the client exists and is stopped.
            case GPS_REQUEST_CODE:
                if (mLocClient != null && !mLocClient.isStarted()) {
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                    mLocClient.start();//请求权限返回了回调,在调用定位请求
                } else {
                    Toast.makeText(mContext, "该字段为空mLocationClient", Toast.LENGTH_SHORT).show();
                }
                break;
            // Back from showGPSContacts' settings page; if GPS is still off, the non-cancelable
            // dialog asks again.
            case PRIVATE_CODE:
                Log.i(TAG, "onActivityResult: 开启地理位置信息");
                boolean isOpen2 = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isOpen2){
                    Log.i(TAG, "onActivityResult: 直接回调返回");
                }else {
                    Toast.makeText(mContext, "请先开启位置信息服务", Toast.LENGTH_SHORT).show();
                    openGPSSEtting();

                }
                break;
            case 16061:
                // Location starts only when PermissionUtils reports fine location granted.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mLocClient.start();
                } else {
                    Toast.makeText(mContext, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 887:
                Toast.makeText(mContext, "开启成功!", Toast.LENGTH_SHORT).show();
                mLocClient.start();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Answers judgePermission. Each result is handled on its own, so a denied permission
            // can raise a dialog while a granted one starts location in the same pass.
            case 1:
                //grantResults数组与权限组对应 返回值为 0 表示允许  -1 表示拒绝
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//有权限未通过
                        //判断用户是否勾选禁止后不再询问
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (b) {
                            Log.i(TAG, "onRequestPermissionsResult: 已勾选禁用");
                            Toast.makeText(this, "您已禁止此功能,这将会影响到相关功能的正常使用", Toast.LENGTH_SHORT).show();
                            new AlertDialog.Builder(this)
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle(R.string.information)
                                    .setMessage("请先开启定位")
                                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getAppDetailSettingIntent();
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        } else {//没有勾选禁用
                            mShowRequestPermission = false;
                            Log.i(TAG, "onRequestPermissionsResult: 没有勾选不在询问");
                        }
                    } else {//用户允许授权,开启定位
                        // mLocClient is null only after onDestroy, which stops the loop.
                        if (mLocClient == null) {
                            Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            mLocClient.start();
                            mShowRequestPermission = true;
                        }
                    }
                }
                break;
            // From showGPSContacts. An interrupted request delivers an empty grantResults, and
            // reading index 0 then throws.
            case BAIDU_READ_PHONE_STATE:
                // Granted restarts the client; refused opens the app's settings page, whose return
                // is handled as GPS_REQUEST_CODE.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocClient.restart();
                } else {
                    Toast.makeText(mContext, "用户取消了权限", Toast.LENGTH_SHORT).show();
                    getAppDetailSettingIntent();
                }
                break;
            // Needs both location permissions. Fewer than two results make index 1 throw.
            case REQUEST_CODE_ADDRESS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mLocClient.start();
                } else {
                    Toast.makeText(this, "您已禁止此功能,这将会影响到相关功能的正常使用", Toast.LENGTH_SHORT).show();
                    // The positive button opens the app settings page so the permission can be
                    // granted there.
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(R.string.information)
                            .setMessage("请先去设置中先开启定位,否则会影响到相关功能的正常使用!")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getAppDetailSettingIntent();
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * From API 9 the app's settings page is opened by package URI; older builds go to the Settings
     * component directly with the package name as an extra. Both return through GPS_REQUEST_CODE.
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(
                    "com.android.settings.ApplicationPkgName",
                    getPackageName());
        }
        startActivityForResult(intent, GPS_REQUEST_CODE);
    }

}
