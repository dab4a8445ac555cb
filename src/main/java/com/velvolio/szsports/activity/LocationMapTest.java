/*
 * Records a walk inside fenced map areas, draws the track on a Baidu map and uploads the distance
 * covered in a match. onCreate sets up the map, a LocationClient that reports to `listener` about
 * every 3 s, a foreground notification, and the fence polygons in `list`. Each fix moves the
 * location layer. While `allowStrat` is true, accepted fixes are appended to `points`, redrawn and
 * saved as JSON, and each is re-posted 30 s later through `mHandler` to showPromote, which sets
 * `inPolygon` and ends a running match once the point lies outside every fence. Ending a match
 * runs checkDistance and then exitMatch to upload the result, while queryScore fetches totals for
 * ShowScoreActivity.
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
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.bean.Bean;
import com.velvolio.szsports.bean.QueryScoreResultBean;
import com.velvolio.szsports.config.NotificationUtils;
import com.velvolio.szsports.config.PonitInfo;
import com.velvolio.szsports.constants.URLConstants;
import com.velvolio.szsports.util.FileUtils;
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
 * 功能:百度地图
 */
public class LocationMapTest extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LocationMapTest";
    /**
     * Used only to ask whether the GPS provider is enabled, in applyPermission and
     * onActivityResult.
     */
    private LocationManager locManager;
    private MapView mapView;
    private Button btn_dyn_start, btn_dyn_finish, btn_dyn_distance;
    private Button btn_location_start, btn_score;
    private ImageView iv_back, iv_exit;
    private BaiduMap mBaiduMap;
    private Context mContext;
    /**
     * Created in onCreate and set to null in onDestroy; onResume checks for null before restarting
     * it.
     */
    private LocationClient mLocClient;//只声明此变量,调用的时候实例化
    private Polyline mPolyline;
    /**
     * Both times use the "yyyy-MM-dd HH:mm:ss" format and are sent by exitMatch; startTime is set
     * only when a match starts, endTime when it ends.
     */
    private String endTime;//位置变化后获取的时间
    private String startTime;
    private MyLocationData locData;
    /**
     * True until the first non-null fix; that fix seeds `points`, centres the map and triggers an
     * immediate area check.
     */
    private boolean isFirstLoc = true; //是否是第一次定位
    /**
     * Track of the current match. It is cleared on the first fix, when a match starts and after
     * checkDistance, and appended to by the listener only while `allowStrat` is true.
     */
    private List<LatLng> points = new ArrayList<LatLng>();//保存定位坐标点
    private TextView tv_map_title, tv_map_count;

    /**
     * Written only by showPromote and read by the start button; it stays false until the first
     * area check has run, so an early press of start is refused.
     */
    private boolean inPolygon = false;//判断当前是否在多边型区域内
    /**
     * Request code for the system location settings screen, matched in onActivityResult.
     */
    private static final int APPLY_GPS = 2;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Request code for the runtime location permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int APPLY_PERMISSION = 3;
    /**
     * Overwritten for each entry of the permission result, so the last entry decides whether
     * location is restarted or the settings dialog is shown.
     */
    private boolean mShowRequestPermission = true;
    /**
     * Match-running flag: it gates track collection and is set only by the start button, and
     * cleared by exit, by score queries and by leaving the area.
     */
    private boolean allowStrat = false;
    /**
     * Handler codes: GET_LOCATION and FIRST_LOCATION carry a point to test against the fences, and
     * the server codes only show a toast.
     */
    private static final int FIRST_LOCATION = 4;
    private static final int REQUEST_SERVER_FAILD = 5;//请求服务器失败
    private static final int REQUEST_SERVER_SUCCESS = 6;//请求服务器成功
    //BitmapDescriptor 地图上显示的小图标
    BitmapDescriptor startBD = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_start);
    /**
     * Both marker icons are recycled in onDestroy, so they must not be used after that.
     */
    BitmapDescriptor finishBD = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_end);

    /**
     * Latest fix, 0.0 until one arrives; it places the start or finish marker when `points` is
     * empty.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Scratch vertex list for the drawn outline; addCustomElementsDemo fills it and clears it each
     * call, so repeated redraws always use four vertices.
     */
    private List<LatLng> latPoints = new ArrayList<LatLng>();
    /**
     * Metres: checkDistance adds each segment to it and sets it to 0 only on its one-point and
     * zero-total paths; iv_exit shows it in kilometres.
     */
    private double distance = 0;//总的距离点之和累计
    /**
     * Each element is a List<LatLng> fence polygon loaded by addWeiLan; showPromote tests the
     * current point against each one.
     */
    private List list = new ArrayList();//存储多边型区域的数组
    /**
     * Filled from the score reply, or zeroed on error, then passed to ShowScoreActivity as extras.
     */
    private double todayDistance = 0, totalDistance = 0;//今日跑动距离和累计距离
    private int totalTime = 0, score = 0;//总时间和积分
    /**
     * Built by setNotification and handed to the location client so it can keep locating in the
     * foreground.
     */
    private Notification notification;
    private NotificationUtils mNotificationUtils;
    private static final int REQUEST_SUCCESS = 7;//上传数据请求成功
    private static final int REQUEST_SUCCESS_NODATA = 8;//上传数据请求失败

    private static final int GET_LOCATION = 1;
    /**
     * Kilometres; getDistance multiplies its central angle by this before converting the result to
     * metres.
     */
    private static final double EARTH_RADIUS = 6378.137;//赤道半径(单位km)；

    /**
     * Last accepted track point. At (0,0) before a match, the first fix after start is far from it
     * and always passes the 5 m filter; it is reset to (0,0) when a match ends.
     */
    private LatLng last = new LatLng(0, 0);
    /**
     * Icon for the "my location" layer configured in onCreate.
     */
    private BitmapDescriptor mIconLocation = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_point);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //在使用SDK各组件之前初始化context信息,传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.location_map);
        //通过系统服务获取location 监听
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取地图控件引用
        initView();
        // mapView is only bound after initView, so this call must come after it.
        mBaiduMap = mapView.getMap();//百度地图的详细功能都在BaiduMap类里边
        //普通地图: MAP_TYPE_NORMAL = 1;
        //卫星地图: MAP_TYPE_SATELLITE = 2;
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));//设置地图的缩放级别
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置自定义图标
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, mIconLocation);
        mBaiduMap.setMyLocationConfiguration(config);
        // 定位初始化,创建 LocationClient 类实例对象
        mLocClient = new LocationClient(getApplicationContext());
        //注册监听函数  通过BDAbstractLocationListener可以设置获取到定位信息的监听
        mLocClient.registerLocationListener(listener);
        // High accuracy with GPS and address; fixes come back as bd09ll and are passed to the map
        // and to pointInPolygon without conversion.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setIsNeedAddress(true);
        //开启GPS
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
        //bd09ll ：百度经纬度坐标；   bd09：百度墨卡托坐标；  gcj02：国测局加密经纬度坐标；  wgs84：gps获取的原始经纬度坐标；
        int span = 3000;//   int类型，设置定位间隔默认1000ms每隔多久持续定位,单位为ms（若小于1000，则按照1000进行周期定位）
        // 3000 ms span: a fix arrives about every 3 s, so each 30 s delayed check trails about ten
        // newer fixes.
        option.setScanSpan(span);
        mLocClient.setLocOption(option);
        // start() is called here and may be called again by applyPermission, judgePermission or
        // onResume.
        mLocClient.start();// 开始定位
        applyPermission();
        // setNotification needs mLocClient to exist, and addWeiLan must fill `list` before
        // showPromote can report the user as inside an area.
        setNotification();//获取api 8以上通知栏
        addWeiLan();//添加多边形坐标
        addCustomElementsDemo();//添加比赛区域多边形和文字标签
    }

    /**
     * Builds a channel notification through NotificationUtils on Android 8 and later, or a plain
     * one whose tap reopens this activity on older versions, then registers it under id 1001 for
     * foreground location.
     */
    private void setNotification() {
        //获取android 8及以上版本创建通知栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(LocationMapTest.this);
            //传入主标题和子标题
            Notification.Builder builder2 = mNotificationUtils.getAndroidChannelNotification
                    ("适配android 8限制后台定位功能", "正在后台定位");
            notification = builder2.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            Intent nfIntent = new Intent(LocationMapTest.this, LocationMapTest.class);
            builder.setContentIntent(PendingIntent.getActivity(LocationMapTest.this, 0, nfIntent, 0))
                    .setContentTitle("适配android 8限制后台定位功能")
                    .setSmallIcon(R.mipmap.icon)
                    .setContentText("正在后台定位")
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
        // Replaces any defaults set by the builder with sound only.
        notification.defaults = Notification.DEFAULT_SOUND;
        //enableLocInForeground（int id, Notification notification）:
        //第一个参数：int类型，不能和项目中使用的相同id一样（自定义),
        //第二个参数：创建的通知（Notification类型）
        mLocClient.enableLocInForeground(1001, notification);
    }

    /**
     * Binds the views and routes all seven clickable ones to onClick.
     */
    private void initView() {
        mapView = (MapView) findViewById(R.id.dyn_bmapView);
        btn_dyn_start = (Button) findViewById(R.id.btn_dyn_start);
        btn_dyn_finish = (Button) findViewById(R.id.btn_dyn_finish);
        btn_dyn_distance = (Button) findViewById(R.id.btn_dyn_distance);//计算距离
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        btn_location_start = (Button) findViewById(R.id.btn_location_start);
        btn_score = (Button) findViewById(R.id.btn_score);//查询成绩
        tv_map_title = (TextView) findViewById(R.id.tv_map_title);
        tv_map_count = (TextView) findViewById(R.id.tv_map_count);
        btn_dyn_start.setOnClickListener(this);
        btn_dyn_finish.setOnClickListener(this);
        btn_dyn_distance.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_location_start.setOnClickListener(this);
        btn_score.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
    }


    /**
     * 申请权限,放在oncreate中
     */
    private void applyPermission() {
        //第一步:先判断是否采用地理位置服务
        boolean ok = locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // When GPS is off, only the settings screen is opened; on return, onActivityResult
        // restarts the client without running judgePermission.
        if (!ok) {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, APPLY_GPS);//打开gps定位服务
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                judgePermission();
            } else {
                //6.0以下版本，直接mLocClient.start();也就是跟6.0之前一样，用户不需要动态管理权限。
                mLocClient.start();// 开始定位
                Log.i("TAG", "onCreate: 6.0以下版本");
            }
        }
    }

    /**
     * Collects the location permissions not yet granted; if there are none it starts the client,
     * otherwise it requests only the missing ones, and the answer arrives in
     * onRequestPermissionsResult.
     */
    @Override
    protected void judgePermission() {
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        if (mPermissionList.isEmpty()) {//为空,代表已获得权限
            mLocClient.start();
            Log.i("TAG", "judgePermission: mPermissionList is empty");
        } else {
            //把集合转换成数组
            String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestPermissions, APPLY_PERMISSION);
        }
    }

    /**
     * Built without a Looper on the thread that constructs the activity; location and network
     * results pass through it so that checks and toasts run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LOCATION:
                    // The BDLocation captured when the fix arrived, so the area check uses the
                    // position from 30 s earlier rather than the latest one.
                    BDLocation bdLocation = (BDLocation) msg.obj;
                    Log.i(TAG, "handleMessage: 定位类型:" + bdLocation.getLocType() + "\n经度:" + bdLocation.getLongitude() + "\n纬度:" + bdLocation.getLatitude());
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());//获取上次更新的坐标点
                    showPromote(latLng);
                    break;
                // Sent at once from the first fix, so `inPolygon` is known soon after the screen
                // opens.
                case FIRST_LOCATION:
                    LatLng latLng1 = (LatLng) msg.obj;
                    Log.i(TAG, "第一次定位坐标,拿到当前定位经纬度: " + latLng1.longitude + "\n" + latLng1.latitude);
                    showPromote(latLng1);
                    break;
                case REQUEST_SERVER_FAILD:
                    Toast.makeText(mContext, "请求服务器失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SERVER_SUCCESS:
                    Toast.makeText(mContext, "获取数据请求成功!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SUCCESS:
                    Toast.makeText(mContext, "提交成功!", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SUCCESS_NODATA:
                    Toast.makeText(mContext, "提交失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * BDAbstractLocationListener为结果监听接口，异步获取定位结果
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null fix, or a fix arriving after onDestroy has set mapView to null, only shows a
            // failure toast.
            if (location != null && mapView != null) {
                //属性判断
                Log.i("bdmap", "定位类型:" + location.getLocTypeDescription() + "\n纬度:"
                        + location.getLatitude() + "\n经度:" + location.getLongitude() +
                        "\n详细地址:" + location.getAddrStr() + "\n卫星数目" + location.getSatelliteNumber());
                //获取经度
                mCurrentLon = location.getLongitude();
                //纬度
                mCurrentLat = location.getLatitude();
                Log.i(TAG, "onReceiveLocation: 当前位置经度:" + mCurrentLon + "纬度:" + mCurrentLat);
                //获取定位精度，默认值为0.0f
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 设置定位数据的精度信息，单位：米
                        .latitude(location.getLatitude())//纬度
                        .longitude(location.getLongitude()).build();//经度
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
                mBaiduMap.setMyLocationData(locData);
                // First fix: reset the track to this single point, centre at zoom 18 and run the
                // area check at once rather than after the delay.
                if (isFirstLoc) {//第一次定位，初始化起点
                    points.clear();//清空集合
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                    Log.i(TAG, "onReceiveLocation: 首次定位添加定位点数据:" + points.size());
                    Message message = mHandler.obtainMessage();
                    message.what = FIRST_LOCATION;//首次定位赋值标识符
                    message.obj = ll;
                    mHandler.sendMessage(message);
                } else {//既然不是第一次定位,那么就开始记录所有点
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    // Before a match starts or after it ends, fixes still move the location marker
                    // and schedule area checks, but add no track points.
                    if (allowStrat) {
                        //只有在开始状态才进行定位并添加绘制轨迹 !!!!!!
                        double dis = DistanceUtil.getDistance(last, ll); //获取当前最后的坐标
                        // Drops fixes under 5 m from the last accepted point; this return also
                        // skips the delayed area check for that fix.
                        if (dis < 5) {
                            return;
                        }
                        //获取当前定位坐标后才点进行绘制轨迹 !!!!!!!!!!
                        points.add(ll);
                        last = ll;
                        // clear() removes every overlay, so the outline, start marker and whole
                        // polyline are redrawn from the full list on each accepted fix.
                        mapView.getMap().clear();
                        addCustomElementsDemo();
                        MarkerOptions oStart = new MarkerOptions();//坐标点
                        // points.get(0) is the first fix accepted after start, because start
                        // clears the list.
                        oStart.position(points.get(0));
                        oStart.icon(startBD);
                        mBaiduMap.addOverlay(oStart);

                        OverlayOptions ooPolyline = new PolylineOptions().width(13)
                                .color(0xAAFF0000).points(points);
                        mBaiduMap.addOverlay(ooPolyline);

                        //实例化gson对象
                        Gson gson = new Gson();
                        // The whole track is serialised again each time and overwrites point.txt,
                        // so the file always holds the complete current track.
                        String str = gson.toJson(points);
                        Log.i(TAG, "onReceiveLocation: " + str);
                        //然后定义写入类,将数据保存到sdcard卡中
                        WriteSd(str);
                    } else {
                        Log.i(TAG, "onReceiveLocation: 未开始只负责移动位置,不添加定位的坐标");
                    }
                    // Each fix schedules its own check 30 s later; for example, a fix at t=0 is
                    // tested at t=30 s. onDestroy removes checks that are still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = GET_LOCATION;
                            message.obj = location;
                            mHandler.sendMessage(message);
                        }
                    }, 30000);//延迟30s处理该定位点
                }
            } else {
                Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.btn_location_start:
                // Button text is the state: "开始" starts a match, "退出比赛" ends it and "查看详细成绩"
                // queries scores. The exit branch matches only if R.string.exit_match reads
                // exactly "退出比赛".
                String start_text = btn_location_start.getText().toString().trim();
                if (start_text.equals("开始")) {
                    //初始化清空
                    points.clear();
                    if (inPolygon) {
                        allowStrat = true;
                        // Deletes the folder of any previous saved track before a new one is
                        // written.
                        if (FileUtils.fileIsExists(FileUtils.SDPATH)) {
                            //先删除之前文件
                            FileUtils.deleteDir();
                        } else {
                            Log.i(TAG, "onClick: 没有文件不用管");
                        }
                        // Wipes the map, then places a start marker and redraws the area outline.
                        mBaiduMap.clear();
                        if (points.size() > 0) {
                            MarkerOptions oStart = new MarkerOptions();//坐标点
                            oStart.position(points.get(0));
                            //设置图片数据
                            oStart.icon(startBD);
                            //在地图上添加Marker,并显示
                            mBaiduMap.addOverlay(oStart);
                        } else {
                            MarkerOptions oStart = new MarkerOptions();//坐标点
                            oStart.position(new LatLng(mCurrentLat, mCurrentLon));
                            //设置图片数据
                            oStart.icon(startBD);
                            //在地图上添加Marker,并显示
                            mBaiduMap.addOverlay(oStart);
                        }
                        addCustomElementsDemo();

                        //修改按钮标签内容
                        //获取系统时间 毫秒 转换成正常时间格式
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String str = formatter.format(curDate);
                        startTime = str;
                        Toast.makeText(mContext, "是否允许开始:" + allowStrat + "---开始时间:" + startTime, Toast.LENGTH_SHORT).show();
                        //ui上刷新
                        btn_score.setVisibility(View.GONE);
                        tv_map_title.setVisibility(View.GONE);
                        tv_map_count.setText("请沿规划路线行走");
                        // Switches the button into its exit state.
                        btn_location_start.setText(getResources().getText(R.string.exit_match));
                    } else {
                        Toast.makeText(mContext, "当前不在比赛区域内,请先移动当前位置到目标区域", Toast.LENGTH_SHORT).show();
                        allowStrat = false;
                    }
                } else if (start_text.equals("退出比赛")) {
                    // Stops collecting points and resets `last`, so the next match's first fix
                    // passes the 5 m filter; the client is stopped here and restarted by onResume.
                    allowStrat = false;//point集合停止接收点
                    last = new LatLng(0, 0);

                    if (mLocClient != null && mLocClient.isStarted()) {
                        mLocClient.stop();
                    }
                    //获取系统时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);//获取当前系统时间
                    endTime = str;
                    // The finish marker goes on the last track point, or on the current fix when
                    // the track is empty.
                    if (points.size() > 0) {
                        MarkerOptions oFinish = new MarkerOptions().position(points.get(points.size() - 1));
                        //设置图片数据
                        oFinish.icon(finishBD);
                        //在地图上添加Marker,并显示
                        mBaiduMap.addOverlay(oFinish);
                    } else {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(new LatLng(mCurrentLat, mCurrentLon));
                        //设置图片数据
                        oFinish.icon(finishBD);
                        //在地图上添加Marker,并显示
                        mBaiduMap.addOverlay(oFinish);
                    }
                    // checkDistance reads this same list, so it must run before the clear.
                    checkDistance(points);
                    points.clear();
                } else if (start_text.equals("查看详细成绩")) {
                    // Resets the screen to its start state, then queries scores; showScore closes
                    // this activity.
                    allowStrat = false;//point集合停止接收点
                    tv_map_title.setVisibility(View.VISIBLE);
                    tv_map_count.setVisibility(View.VISIBLE);
                    tv_map_count.setText("全长约15.5公里");
                    btn_location_start.setVisibility(View.VISIBLE);
                    btn_location_start.setText("开始");
                    btn_score.setVisibility(View.VISIBLE);
                    //请求接口传递参数 大会ID,用户名,用户token,  获取返回结果数据解析对比
                    queryScore();
                }
                break;
            case R.id.btn_score:
                allowStrat = false;//point集合停止接收点
                queryScore();
                break;
            case R.id.iv_exit:
                allowStrat = false;
                btn_score.setVisibility(View.GONE);
                tv_map_title.setVisibility(View.GONE);
                    tv_map_count.setVisibility(View.VISIBLE);
                    //米转换成公里,四舍五入保留1位小数
                    double dis = distance / 100;
                    dis = Math.rint(dis) / 10;//四舍五入
                    tv_map_count.setText("当前行走" + dis + "公里");
                    btn_location_start.setVisibility(View.VISIBLE);
                    btn_location_start.setText("查看详细成绩");
                break;
            default:
                break;
        }
    }


    /**
     * 查询成绩
     */
    public void queryScore() {
        //直接去新的activity操作去填充数据
        showProgressDialog();
        //请求服务器获取成绩
        String userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        // All three values come from preferences and default to an empty string when absent.
        String userToken = SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
        String activityID = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId", "");
        Log.i(TAG, "queryScore--打印获取查询成绩参数: userid:" + userId + "--activityId:" + activityID);
        // The URL is built by URLConstants from the token, user id and activity id.
        OkGo.get(URLConstants.getMatchScore(userToken, userId, activityID)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.i(TAG, "查询成绩onSuccess: " + s);
                final QueryScoreResultBean bean = new Gson().fromJson(s, QueryScoreResultBean.class);
                // Code 0 stores the four totals. Any other code shows the server message and
                // zeroes the totals only when the reply has no data; showScore runs in both cases.
                if (bean.getRCode() == 0) {
                    mHandler.sendEmptyMessage(REQUEST_SERVER_SUCCESS);
                    totalDistance = bean.getData().getSum_steps();
                    // Days arrives as a string and is parsed as an int.
                    totalTime = Integer.parseInt(bean.getData().getDays());
                    score = bean.getData().getSum_steps_num();
                    todayDistance = bean.getData().getDay_steps();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "onSuccess: 暂无数据");
                            Toast.makeText(mContext, bean.getRMsg(), Toast.LENGTH_SHORT).show();
                            if (bean.getData() == null) {
                                todayDistance = 0;
                                totalDistance = 0;
                                totalTime = 0;
                                score = 0;
                            }
                        }
                    });
                }
                showScore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.i(TAG, "onError: 获取服务器请求失败" + e.getMessage());
                dismissProgressDialog();
                mHandler.sendEmptyMessage(REQUEST_SERVER_FAILD);
                // On a network error all totals are zeroed, so the score screen still opens,
                // showing zeros.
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
        intent.putExtra("todayDistance", todayDistance);
        intent.putExtra("totalScore", score);
        intent.putExtra("totalDays", totalTime);
        intent.putExtra("totalDistance", totalDistance);
        startActivity(intent);
        // Closing this screen runs onDestroy, which stops location updates.
        finish();
    }

    //判断是否在区域内
    private void showPromote(LatLng latLng1) {
        //判断当前点在不在区域范围内 在就开始记录
        List mlsit = new ArrayList();
        //添加集合中是否存在数据
        if (list.size() > 0) {
            List glist = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                List<LatLng> mList = (List) list.get(i);
                if (pointInPolygon(latLng1, mList)) {
                    Log.i(TAG, "showPromote: 当前地点在第" + i + "个多边形区域内");
                    mlsit.add(mList);
                } else {
                    Log.i(TAG, "showPromote: 当前地点在第" + i + "个多边形区域外");
                }
            }
            if (mlsit.size() > 0) {
                Log.i(TAG, "handleMessage: 在区域内" + mlsit.size());
                inPolygon = true;
            } else {
                Log.i(TAG, "handleMessage: 不在区域内" + mlsit.size());
                inPolygon = false;
                //执行业务逻辑,判断是否在开始标识符,若是再开始,标识符就弹框提示结束比赛
                //获取比赛结束时间
                if (allowStrat) {
                    mLocClient.stop();
                    allowStrat = false;
                    //获取系统时间  传给后台提交数据
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);//获取当前系统时间
                    endTime = str;
                    Toast.makeText(mContext, "您已离开或已偏离路线,比赛结束!", Toast.LENGTH_SHORT).show();
                    if (points.size() > 0) {
                        MarkerOptions oFinish = new MarkerOptions().position(points.get(points.size() - 1));
                        //设置图片数据
                        oFinish.icon(finishBD);
                        //在地图上添加Marker,并显示
                        mBaiduMap.addOverlay(oFinish);
                    } else {
                        MarkerOptions oFinish = new MarkerOptions();
                        oFinish.position(new LatLng(mCurrentLat, mCurrentLon));
                        //设置图片数据
                        oFinish.icon(finishBD);
                        //在地图上添加Marker,并显示
                        mBaiduMap.addOverlay(oFinish);
                    }
                    checkDistance(points);
                    points.clear();//清空地图存储的数据
                    last = new LatLng(0, 0);
                } else {
                    Toast.makeText(mContext, "您不在当前比赛区域内,请先到达比赛区域!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // With no fences loaded, nothing changes and `inPolygon` keeps its previous value.
            Log.i(TAG, "打印移除后的list数组长度2: " + list.size());
        }
    }

    //多边型区域判断 - 该方法调用前,请将多边形的顶点数据存放到一个数组当中
    public boolean pointInPolygon(LatLng point, List<LatLng> APoints) {
        // Ray casting along latitude. Each edge p1→p2, with the last vertex wrapping to the first,
        // that spans the point's longitude adds one crossing when its latitude there lies above
        // the point; an odd count means inside. Vertices must be in boundary order, and an empty
        // list returns false.
        int nCross = 0;
        for (int i = 0; i < APoints.size(); i++) {
            LatLng p1 = APoints.get(i);
            LatLng p2 = APoints.get((i + 1) % APoints.size());
            // Edges of constant longitude cannot cross the ray, and skipping them avoids dividing
            // by zero below.
            if (p1.longitude == p2.longitude)
                continue;
            if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            // The half-open range [min, max) counts a vertex shared by two edges only once.
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            // Latitude of the edge at the point's longitude. For example, a square with corners
            // (0,0), (0,2), (2,2), (2,0) and the point (1,1) gives crossings at 0 and 2; only 2 is
            // above, so the count is 1 and the point is inside.
            double x = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > point.latitude)
                nCross++;
        }
        // 单边交点为偶数，点在多边形之外
        return (nCross % 2 == 1);
    }

    /**
     * An empty track only shows a toast and uploads nothing. A single point uploads 0. Otherwise
     * the loop sums consecutive segments in metres, and the result is uploaded in kilometres with
     * one decimal.
     */
    public void checkDistance(List<LatLng> points) {
        if (points.size() > 0) {
            if (points.size() == 1) {
                Toast.makeText(mContext, "您还没有开始轨迹!", Toast.LENGTH_SHORT).show();
                distance = 0;
                exitMatch(distance);
                return;
            }
            // The last index has no following point, so it only reports the running total.
            for (int i = 0; i < points.size(); i++) {
                if (i == (points.size() - 1)) {
                    Log.i(TAG, "onReceiveLocation: 达到最大点的限制" + distance);
                    Toast.makeText(mContext, "达到最大point值打印当前距离:" + distance + "米", Toast.LENGTH_SHORT).show();
                } else {
                    double d = getDistance(points.get(i).longitude, points.get(i).latitude, points.get(i + 1).longitude, points.get(i + 1).latitude);
                    // Adds to the field, so any value already in `distance` is included in the
                    // total.
                    distance += d;
                    Log.i(TAG, "for循环打印距离:" + distance);
                }
            }
            if (distance > 0) {//距离不等于0
                //米转换成公里,四舍五入保留1位小数
                double b2 = distance / 100;
                b2 = Math.rint(b2) / 10;//四舍五入
                Toast.makeText(mContext, "finish--打印距离:" + distance + "转换千米之后的数据:" + b2 + "公里", Toast.LENGTH_SHORT).show();
                //调用结束比赛
                exitMatch(b2);
            } else {//距离0
                Toast.makeText(mContext, "finish--打印距离0:" + distance, Toast.LENGTH_SHORT).show();
                distance = 0;
                exitMatch(distance);
            }
        } else {
            Toast.makeText(mContext, "当前位置已不在范围内", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param curDistance 本次比赛距离(公里),连同起止时间上传到后台
     */
    public void exitMatch(double curDistance) {
        // Switches the screen to its ended state, in which iv_exit is the only control left
        // visible to move on to scores.
        btn_score.setVisibility(View.GONE);
        tv_map_title.setVisibility(View.GONE);
        tv_map_count.setText("你已离开比赛区域,比赛结束!");
        btn_location_start.setVisibility(View.GONE);
        iv_exit.setVisibility(View.VISIBLE);
        showProgressDialog();
        //动态获取参数 用户id,用户token  活动id   起始结束时间--sum
        String userId = SharedPreferencesUtils.getInstence().getStringData(mContext, "userID", "");
        String userToken = SharedPreferencesUtils.getInstence().getStringData(mContext, "userToken", "");
        String activityID = SharedPreferencesUtils.getInstence().getStringData(mContext, "activityId", "");

        // Day stamp in the yyyyMMdd format, sent alongside the start and end times.
        SimpleDateFormat sdt = new SimpleDateFormat("yyyyMMdd");
        String todatTime = sdt.format(new Date());

        Log.i(TAG, "打印上传比赛数据: userId:" + userId + "--activityID:" + activityID + "--startTime" + startTime + "--endTime" + endTime + "--todatTime:" + todatTime + "--curDistance" + curDistance);
        //请求服务器接口传递参数
        OkGo.post(URLConstants.postSportData(userToken, userId, activityID, startTime, endTime, todatTime, curDistance)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i(TAG, "onSuccess: " + s);
                dismissProgressDialog();
                // The body is parsed only for a successful HTTP response; code 0 posts the success
                // toast and any other code posts the failure toast.
                if (response.isSuccessful()) {
                    Bean bean = new Gson().fromJson(s, Bean.class);
                    if (bean.getRCode() == 0) {//提交数据成功
                        Log.i(TAG, "onSuccess: 上传成功");
                        mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                    } else {
                        Log.i(TAG, "onSuccess: 提交失败");
                        mHandler.sendEmptyMessage(REQUEST_SUCCESS_NODATA);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // Shows the upload failure toast on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "上传数据到服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }


    /**
     * 释放定位和地图资源
     */
    @Override
    protected void onDestroy() {
        // Pending 30 s area checks are removed first, so none run against a destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        //关闭定位服务
        mLocClient.stop();
        //移除监听
        mLocClient.unRegisterLocationListener(listener);
        //取消通知和定位
        mLocClient.disableLocInForeground(true);
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        if (points.size() > 0) {
            points.clear();
        }
        dismissProgressDialog();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mapView.onDestroy();
        // The listener tests mapView for null, so any fix that still arrives is not drawn.
        mapView = null;
        mLocClient = null;
        startBD.recycle();
        finishBD.recycle();
        super.onDestroy();
    }

    /**
     * Degrees to radians.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点经纬度测距
     *
     * @param lon1 a点的经度
     * @param lat1 a点的纬度
     * @param lon2 b点的经度
     * @param lat2 b点的纬度
     * @return 距离(米)
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine: s is the central angle in radians, times the radius in km. It is rounded to 4
        // decimals, i.e. 0.1 m, and then converted to metres. For example, 0.001° of latitude
        // gives 0.111319 km, rounded to 0.1113 km, or 111.3 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double radLon1 = rad(lon1);
        double radLon2 = rad(lon2);
        double a = radLat1 - radLat2;
        double b = radLon1 - radLon2;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        s *= 1000;
        return s;
    }

    /**
     * 请求系统gps帮助用的
     * 获取开启后的定位信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings screen: if GPS is now on, the client is restarted
        // (restart on Android 7 and later, start on older versions); otherwise only a toast is
        // shown.
        if (requestCode == APPLY_GPS) {
            //重新判断是否已开启定位
            Log.i(TAG, "onActivityResult: 开启地理位置信息");
            boolean ok = locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (ok) {
                Log.i(TAG, "onActivityResult: 直接回调返回");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocClient.restart();
                } else {
                    mLocClient.start();// 开始定位
                }
            } else {
                Toast.makeText(mContext, "请先开启位置信息服务", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求权限结果，对应 requestPermissions(permissions, APPLY_PERMISSION);
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断是否是我们的权限请求码
        if (requestCode == APPLY_PERMISSION) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        Log.i(TAG, "onRequestPermissionsResult: " + showRequestPermission);
                        if (showRequestPermission) {
                            //权限没有授权
                            Toast.makeText(mContext, "您已禁止此功能,这会影响地图的使用,建议去开启", Toast.LENGTH_SHORT).show();
                            mShowRequestPermission = false;
                        } else {
                            //用户选择了不再询问
                            mShowRequestPermission = false;
                        }
                    } else {
                        //已经同意权限
                        mShowRequestPermission = true;
                    }
                }
            } else {
                //危险权限被拒绝了
                mShowRequestPermission = false;
            }
            // Granted: start or restart location. Otherwise a dialog that cannot be dismissed with
            // Back offers the location settings screen or a cancel toast.
            if (mShowRequestPermission) {
                //获取权限成功后的操作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocClient.restart();// 开始定位
                } else
                    mLocClient.start();// 开始定位
            } else {//权限已被彻底拒绝,提示是否打开
                new AlertDialog.Builder(LocationMapTest.this).setTitle("请打开手机gps")
                        .setMessage("去打开")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Toast.makeText(mContext, "gps未开启", Toast.LENGTH_SHORT).show();
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Returning from settings goes through the GPS recheck in
                                // onActivityResult.
                                startActivityForResult(intent, APPLY_GPS);
                                dialogInterface.dismiss();
                            }
                        })
                        .setCancelable(false)//屏蔽返回键
                        .show();
            }
        }
    }

    /**
     * 将point集合数据保存到本地
     *
     * @param str point集合的json数据
     */
    private static void WriteSd(String str) {
        // Writes only while external storage is mounted; exceptions are printed and swallowed, so
        // a failed save never interrupts tracking.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String foldername = FileUtils.SDPATH;
                File folder = new File(foldername);
                if (!folder.exists()) {
                    // mkdir creates only the last folder of the path.
                    folder.mkdir();
                }
                // Opening without append truncates the file, so point.txt holds only the latest
                // JSON.
                try (FileOutputStream out = new FileOutputStream(folder.getCanonicalPath() + "/point.txt")) {
                    out.write(str.getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the fence polygons that showPromote tests against; it must run before any area check
     * can succeed.
     */
    private void addWeiLan() {
        list = PonitInfo.getList2();
        if (list.size() > 0) {
            Log.i(TAG, "addWeiLan: " + list.size());
        }
    }

    /**
     * Draws a fixed four-vertex outline with no fill and a 5 px stroke, plus a text label at a
     * fixed position. It is called again after each map clear because clear() removes these
     * overlays.
     */
    private void addCustomElementsDemo() {
        //添加多边形
        latPoints.add(new LatLng(31.264509, 120.737065));
        latPoints.add(new LatLng(31.261276, 120.738880));
        latPoints.add(new LatLng(31.263730, 120.746605));
        latPoints.add(new LatLng(31.266886, 120.745375));
        Log.i(TAG, "addCustomElementsDemo: " + latPoints.size());
        //构建用户绘制多边形的Option对象
        PolygonOptions mPolygonOptions = new PolygonOptions()
                .points(latPoints);            // 最边上点的集合
        //设置填充背景色,画笔颜色,宽度
        mPolygonOptions.fillColor(0).stroke(new Stroke(5, 0XAA00FF00));
        //在地图上添加多边形Option，用于显示
        mBaiduMap.addOverlay(mPolygonOptions);

        //设置多边形文本标签坐标
        OverlayOptions ooText = new TextOptions()
                .bgColor(0xFF)
                .fontSize(24)
                .fontColor(0xFFFF00FF)
                .text("环古城河比赛路线")
                .rotate(0)
                .position(new LatLng(31.316139, 120.630607));
        mBaiduMap.addOverlay(ooText);
        // Emptying the list lets the next call start again from four vertices.
        latPoints.clear();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时必须调用mMapView.onResume ()
        mapView.onResume();
        // Also runs right after onCreate, and after the exit button stopped the client; it
        // restarts on Android 7 and later and starts on older versions.
        super.onResume();
        if (mLocClient != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLocClient.restart();
            } else {
                mLocClient.start();// 开始定位
            }
        } else {
            Log.i(TAG, "onResume: 定位失败");
        }
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
        // Only the map is paused; the location client keeps running, so fixes and area checks
        // continue while the screen is in the background.
        super.onPause();
    }
}
