/*
 * Shows a Baidu map with the device's own position and heading marked on it. onCreate loads the
 * map, then on Android 6.0+ checks the runtime permissions before initLocation builds the location
 * client, its listener and the orientation sensor. onStart and onStop start and stop the client
 * and sensor whenever they exist. MyLocationListener writes each fix into mLatitude and
 * mLongitude, which getMyLocation reads to recenter the map. mCurrentX carries the latest sensor
 * heading into the next fix's marker.
 */
package com.velvolio.szsports.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.listener.MyOrientationListener;

/**
 * Location client and orientation listener stay null until location permission is known to be
 * granted, so every lifecycle method that touches them checks for null first.
 */
public class LocationMapDemo extends BaseActivity implements View.OnClickListener{

    private static final int BAIDU_READ_PHONE_STATE =100;
    private static  final String TAG="LocationMapDemo";
    private Context mContext;
    private LocationClient mlocationClient;
    /**
     * Replaced by a new instance in initLocation before anything is registered, so this first
     * instance never receives a fix.
     */
    private MyLocationListener mlistener=new MyLocationListener();

    private MapView mapView;
    private BaiduMap mBaiduMap;

    private Button btn_demo_start,btn_demo_skip;

    private MyLocationConfiguration.LocationMode locationMode;
    private MyOrientationListener myOrientationListener;//方向传感器的监听器
    /**
     * Latest heading from the orientation sensor; it only reaches the map when the next location
     * fix arrives, at most every 3 seconds.
     */
    private float mCurrentX;
    private BitmapDescriptor mIconLocation;
    /**
     * Both coordinates stay 0.0 until the first fix, and getMyLocation uses that pair as its "no
     * fix yet" sign.
     */
    private double mLatitude;
    private double mLongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // The map SDK must be initialized before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_dyn);

        initView();
        // Below API 23 location permissions are granted at install time, so the client is built at
        // once; from 6.0 on they must first be checked at run time.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //android 6.0+
            showLocMap();
        }else{
            initLocation();
        }

    }

    private void initView() {
        mapView=findViewById(R.id.demo_bmapView);
        btn_demo_start=findViewById(R.id.btn_demo_start);
        btn_demo_skip=findViewById(R.id.btn_demo_skip);
        btn_demo_start.setOnClickListener(this);
        btn_demo_skip.setOnClickListener(this);

        //获取地图控制器
        mBaiduMap = mapView.getMap();
        //设置地图缩放
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18f);
        // Zoom and tilt are set as two separate status updates: first zoom level 18, then the map
        // is tilted by overlook -45.
        mBaiduMap.setMapStatus(msu);
        //设置地图显示的角度
        MapStatus mMapStatus = new MapStatus.Builder().overlook(-45).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Skip opens LocationMapTest; start recenters the map on the last received fix.
            case R.id.btn_demo_skip: //跳转到下一个界面
                Intent mIntent = new Intent(LocationMapDemo.this,LocationMapTest.class);
                startActivity(mIntent);
                break;
            case R.id.btn_demo_start://让地图展示到当前的定位的点
                getMyLocation();
                break;
        }

    }

    /**
     * Runs either from onCreate, when permission is already held, or from the permission callback.
     * Each run makes a new client and a new listener, so isFirstIn is reset and the first fix
     * centers the map again.
     */
    private void initLocation() {
        locationMode= MyLocationConfiguration.LocationMode.NORMAL;
        //声明LocationClient类
        mlocationClient = new LocationClient(getApplicationContext());
        mlistener = new MyLocationListener();
        mlocationClient.registerLocationListener(mlistener);
        //创建LocationClientOption对象
        LocationClientOption option=new LocationClientOption();
        /**定位方式:
         * Battery_Saving(低功耗)>>仅使用网络定位
         * Device_Sensors(传感器)>>仅使用GPS定位
         * Hight_Accuracy(高精度)
         * */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置坐标类型
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否打开gps
        int span=3000;
        // With a span of 3000 ms the SDK delivers a fix about every 3 seconds while started,
        // rather than once.
        option.setScanSpan(span);//设置发起定位请求的间隔，单位毫秒
        //传入LocationClientOption对象
        mlocationClient.setLocOption(option);

        mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);//定位所需的图标
        myOrientationListener = new MyOrientationListener(mContext);
        // The sensor callback only stores the heading; MyLocationListener reads it when it builds
        // the next location data.
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrentX = x;
            }
        });
    }

    /**
     * All three permissions must be granted before the client is built; if any is missing, all
     * three are requested together under code 100.
     */
    public void showLocMap(){
        //需要判断一些权限
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            //可以定位
            initLocation();

        } else {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            //请求权限
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            }, BAIDU_READ_PHONE_STATE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first entry, the coarse-location grant, decides success; a denial
                // leaves the client null, so the map shows no position.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //授权成功之后，调用百度地图
                    initLocation();
                    // onStart has already run, so the new client and listener are started here
                    mlocationClient.start();
                    myOrientationListener.start();
                }else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请去设置中手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        //开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        // the client only exists once location permission has been granted
        if (mlocationClient != null && !mlocationClient.isStarted()) {
            // The isStarted check keeps a client that is already running from being started twice.
            mlocationClient.start();
        }
        if (myOrientationListener != null) {
            myOrientationListener.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);
        if (mlocationClient != null) {
            mlocationClient.stop();
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
    }
    @Override
    protected void onDestroy() {
        // Client is stopped before the map is cleared and destroyed so that no callback writes
        // location data to a destroyed map.
        if (mlocationClient != null) {
            mlocationClient.stop();
        }
        //关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mapView.onDestroy();
        // Dropping the reference after onDestroy releases the view for garbage collection.
        mapView=null;
        super.onDestroy();
    }

    /**
     * 定位到我的位置
     */
    public void getMyLocation(){
        // Exactly (0, 0) is taken as no fix yet, so the button does nothing until the listener has
        // stored a position.
        if (mLatitude == 0 && mLongitude == 0) {
            return; // no fix yet
        }
        LatLng latLng=new LatLng(mLatitude,mLongitude);
        MapStatusUpdate msu=MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.setMapStatus(msu);
    }

    //定位SDK监听函数
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Per listener instance, so only the first fix delivered to this listener centers the map
         * and shows the address toast; later fixes move the marker but not the camera.
         */
        private boolean isFirstIn = true;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Written to the activity fields so that getMyLocation can recenter on the most recent
            // fix later.
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            //设置定位数据
            MyLocationData data=new MyLocationData.Builder()
                    .direction(mCurrentX)//设置图标方向
                    .accuracy(bdLocation.getRadius())//getRadius 获取定位精度
                    .latitude(mLatitude)//百度纬度坐标
                    .longitude(mLongitude)//百度经度坐标
                    .build();
            //设置定位数据,只有先允许定位图层后设置数据才会生效
            mBaiduMap.setMyLocationData(data);
            //配置定位图层显示方式
            MyLocationConfiguration configuration=new MyLocationConfiguration(locationMode,true, mIconLocation);
            // Rebuilt on every fix with NORMAL mode, heading display turned on and the custom
            // icon, so the map does not follow the user on its own.
            mBaiduMap.setMyLocationConfiguration(configuration);

            if (isFirstIn){
                LatLng latLng=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                MapStatusUpdate msu=MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.setMapStatus(msu);
                isFirstIn=false;
                //获取location地址信息
                Toast.makeText(mContext, "您当前的位置为："+bdLocation.getAddrStr(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
