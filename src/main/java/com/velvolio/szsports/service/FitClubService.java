/*
 * A bound service that reads the step-counter sensor during a workout. It regularly POSTs the step
 * total and the current position to a fitness endpoint. A client drives it through the AIDL stub
 * with start, pause or stop, and registers a callback that supplies GPS JSON and receives pause
 * notices with a reason. On start the sensor listener is registered. The first step event starts
 * an upload loop on the Handler that reposts itself: after delay ms on a good reply, after 3 s on
 * a failure, and not at all when the server answers data false. Pause and stop cancel the Handler,
 * unregister the sensor, clear running and send one last upload flagged "2". On API 24+,
 * connectivity broadcasts update networkStatus; when the network drops, the service posts a
 * notification and tells the client to pause.
 */
package com.velvolio.szsports.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvolio.szsports.R;
import com.velvolio.szsports.activity.MainActivity;
import com.velvolio.szsports.bean.FitPostStepResultBean;
import com.velvolio.szsports.bean.PositionGpsBean;
import com.velvolio.szsports.bean.RefreshTokenGetBean;
import com.velvolio.szsports.bean.RefreshTokenPost;
import com.velvolio.szsports.bean.StepModal;
import com.velvolio.szsports.bean.TokenBean;
import com.velvolio.szsports.net.NetUtil;
import com.velvolio.szsports.net.PostNetData;
import com.velvolio.szsports.receiver.NetBroadcastReceiver;
import com.velvolio.szsports.util.DataUtil;
import com.velvolio.szsports.util.GsonTools;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.xutils.http.RequestParams;

public class FitClubService extends Service implements NetBroadcastReceiver.NetChangeListener {
    /**
     * Decides the upload flag: "0" for the first upload built after a start or pause command, "1"
     * for the ones after it. The start and pause commands set it back to true.
     */
    private boolean isFirst = true;
    private boolean running; // from start to pause or stop: only then does a reply schedule more uploads

    private NetBroadcastReceiver netBroadcastReceiver; // 第一嘴是 接受网络变化的广播

    IFitClubServiceCallActivity fitClubServiceCallActivity; // 第二嘴 传递信息给主页面

    /**
     * Holds the last raw TYPE_STEP_COUNTER reading. That sensor counts steps since the device last
     * rebooted, so this is a device-wide total, not a count from start.
     */
    private long allStep = 0; // 步数

    private final String url = "https://upload.stepapp.example:7005/api/Fitness/FitnessSteps"; // 刷踏频上传接口

    /**
     * Set by every sendStatus call before the status is handled, even when start is refused for
     * lack of network.
     */
    private String activityId = ""; //workoutId
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Created when the service is constructed, which Android does on the main thread. It carries
     * the upload loop and every retry, so removeCallbacksAndMessages(null) on it cancels all of
     * them at once.
     */
    private final Handler handler = new Handler();

    /**
     * Milliseconds between uploads after a good reply: 10000 ms is 10 s.
     */
    private final int delay = 10000;

    /**
     * Only connectivity broadcasts change this, and they are registered only on API 24+. Below
     * that it stays true, so uploads never wait for the network.
     */
    private boolean networkStatus = true;

    public FitClubService() {

    }

    IFitClubAidlInterface.Stub iFitClubAidlInterface = new IFitClubAidlInterface.Stub() {
        // Handles client commands. Any status other than start, pause or stop only updates
        // activityId.
        @Override
        public void sendStatus(String workoutid, String status) {
            Log.i(FitClubService.class.getName(), workoutid);
            Log.i(FitClubService.class.getName(), status);
            activityId =workoutid;
            switch (status) {
                case "start":
                    // Refusing start leaves running false and the sensor unregistered. The client
                    // is told to pause with the reason only if a callback is registered.
                    if (!NetUtil.isNetworkAvailable(FitClubService.this)){
                        // 提示用户
                        if (fitClubServiceCallActivity != null) {
                            // 写入断网的原因
                            try {
                                fitClubServiceCallActivity.sendStatus(activityId, "pause", "网络不可用");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }

                    Log.i("FitClubService05", "start");
                    // Drops any retry still queued from an earlier run, so the loop that the next
                    // step event starts is the only one scheduled.
                    handler.removeCallbacksAndMessages(null);
                    isFirst =true;
                    running = true;
                    // SENSOR_DELAY_UI is only a rate hint. The step counter sends events when its
                    // total changes, and the first one starts the upload loop through dealStep.
                    mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
                   break;
                case "pause":
                    // pause() sends its final upload first. isFirst is reset afterwards so that
                    // the next start begins again with flag "0".
                    pause();
                    Log.i("FitClubService06", "pause");
                    // 上传停止的数据
                    isFirst =true;
                    break;
                case "stop":
                    Log.i("FitClubService06", "stop");
                    stop();
                    // 上传停止的数据

                    break;
            }
        }

        @Override
        public void registerCallback(IFitClubServiceCallActivity cb) {
            // Only the latest callback is kept; each registration replaces the one before it.
            fitClubServiceCallActivity = cb;
        }

        @Override
        public void unregisterCallback(IFitClubServiceCallActivity cb) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub instance, so all clients share one service state.
        return iFitClubAidlInterface;
    }

    /**
     * Read only through getmyOAID to fill the oaid header of each upload.
     */
    String oaid;//唯一标识

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered only on API 24+. onDestroy unregisters it only when this
        // field is not null, so both sides stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            netBroadcastReceiver = new NetBroadcastReceiver(); // 第一句是 订阅网络变化
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, intentFilter);
            netBroadcastReceiver.setListener(this); // 第二句是 监听网络变化的状态
        }

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

    }

    // 上传步数和位置，失败时 3 秒后重试，成功后按 delay 间隔继续
    public void uploadStep(Runnable runnable) {
        // Each call sends at most one request. Every retry path comes back here after 3 s with the
        // same runnable, and only a good reply posts the runnable itself after delay.
        Log.i("FitClubService014", "开始上传经纬度了");
        if (!networkStatus) { // 如果断网了
            // While offline it keeps checking every 3 s until a broadcast sets networkStatus back
            // to true or the Handler is cleared.
            handler.postDelayed(() -> uploadStep(runnable), 3000);
            return;
        }

        String gpss= getGps();
        Log.i("FitClubService02",String.valueOf(gpss));

        // No position: with a callback, the client is told to pause and no retry is posted unless
        // that remote call throws. With no callback, getGps is always null, so this retries every
        // 3 s.
        if (TextUtils.isEmpty(gpss) ){ // 如果位置信息没有啊就是
            if (fitClubServiceCallActivity != null) {
                try {
                    fitClubServiceCallActivity.sendStatus(activityId, "pause", "没有位置信息");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // 重新上传
                    handler.postDelayed(()->uploadStep(runnable), 3000);

                }
            }else {
                handler.postDelayed(()->uploadStep(runnable), 3000);
            }
            return;
        }

        RequestParams requestParams = new RequestParams(url);

        // A null parse result is retried after 3 s, the same as a missing position.
        PositionGpsBean positionGpsBean = GsonTools.changeGsonToBean(gpss, PositionGpsBean.class);

        if (positionGpsBean == null){
            handler.postDelayed(()->uploadStep(runnable), 3000);
            return;
        }

        // Builds a GeoJSON Point by hand with longitude first, as GeoJSON orders them. For
        // example, lng 113.9 and lat 22.5 give coordinates [113.9,22.5]. The leading space is part
        // of the string.
        String shape = " {\"type\":\"Point\",\"coordinates\":["+positionGpsBean.getLng()+","+positionGpsBean.getLat()+"]}";

        Log.i("FitClubService03",shape);

        String timeYYRHMM = DataUtil.getTimeYYRHMM();

        // The flag is "0" for the first upload after a start or pause command and "1" after that.
        // pause() and stop() send "2".
        StepModal stepModal = new StepModal(shape, activityId, isFirst?"0":"1",allStep,timeYYRHMM );

        requestParams.addHeader("Content-Type", "application/json");

        // The token is read again from the login JSON saved under saveLogin on every call, so a
        // token stored by refreshToken is used by the next retry.
        String stringLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");

        TokenBean tokenBeanResult = GsonTools.changeGsonToBean(stringLogin, TokenBean.class);
        requestParams.addHeader("Authorization", tokenBeanResult.getToken());// token

        requestParams.addHeader("oaid", getmyOAID());//唯一标识

        requestParams.setBodyContent(GsonTools.createGsonString(stepModal));
        Log.i("FitClubService01",GsonTools.createGsonString(stepModal));

        PostNetData.PostCommonData(requestParams, "step", false, false, this, (method, result) -> {

            Log.i("FitClubService011","返回的数据："+result);
            if (!running) { // paused or stopped while this upload was in flight
                return;
            }
            if (TextUtils.isEmpty(result)){ // 发送请求失败
                // An empty result with method "Unauthorized" starts a token refresh. The retry 3 s
                // later uses whatever token has been saved by then.
                if ("Unauthorized".equals(method)) {
                    refreshToken(); // 重置 token
                }
                Log.i("FitClubService012","返回的数据："+result);

                handler.postDelayed(()->uploadStep(runnable), 3000);
                return;
            }

            FitPostStepResultBean fitPostStepResultBean = GsonTools.changeGsonToBean(result, FitPostStepResultBean.class);
            // When data is true, the loop runs again after delay. When it is false, nothing is
            // reposted and the loop ends. If a callback is registered, the client is also told to
            // pause with the server's message, or an empty string, and the phone vibrates for 2000
            // ms.
            if (fitPostStepResultBean.isData()){
                Log.i("FitClubService013","正常---返回的数据："+result);
                handler.postDelayed(runnable, delay);

            }else {
                Log.i("FitClubService013","不正常，超出范围，此时停止---返回的数据："+result);

                if (fitClubServiceCallActivity != null) {
                    try {
                        fitClubServiceCallActivity.sendStatus(activityId, "pause", TextUtils.isEmpty(fitPostStepResultBean.getMessage()) ? "":fitPostStepResultBean.getMessage());
                        Vibrator vibJuage = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                        vibJuage.vibrate(2000);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }

        });

    }

    public String getmyOAID() {
        return oaid;
    }

    /**
     * Cancels the loop and any retries, stops step events and clears running before the last
     * upload, so a loop reply still in flight is ignored. That last upload, flagged "2", is
     * skipped without retry when no position is available. Its reply is only used to refresh the
     * token on Unauthorized.
     */
    public void pause(){
        handler.removeCallbacksAndMessages(null); // 移除消息
        mSensorManager.unregisterListener(sensorEventListener); // 取消接听
        running = false;

        RequestParams requestParams = new RequestParams(url);

        String gpss= getGps();

        if (TextUtils.isEmpty(gpss)){
            return;
        }

        PositionGpsBean positionGpsBean = GsonTools.changeGsonToBean(gpss, PositionGpsBean.class);
        if (positionGpsBean == null){
            return;
        }

        String shape = " {\"type\":\"Point\",\"coordinates\":["+positionGpsBean.getLng()+","+positionGpsBean.getLat()+"]}";

        String timeYYRHMM = DataUtil.getTimeYYRHMM();

        StepModal stepModal = new StepModal(shape, activityId, "2",allStep,timeYYRHMM );

        requestParams.addHeader("Content-Type", "application/json");

        String stringLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");

        TokenBean tokenBeanResult = GsonTools.changeGsonToBean(stringLogin, TokenBean.class);
        requestParams.addHeader("Authorization", tokenBeanResult.getToken());// token

        requestParams.addHeader("oaid", getmyOAID());//唯一标识

        requestParams.setBodyContent(GsonTools.createGsonString(stepModal));

        PostNetData.PostCommonData(requestParams, "step", false, false, this, (method, result) -> {

            if ("Unauthorized".equals(method)) {
                refreshToken(); // 重置 token
                Log.i(FitClubService.class.getName(), result);
            }
        });

    }

    /**
     * Asks the bound client for position JSON. It returns null when no callback is registered or
     * the remote call throws, and every caller treats that as no position.
     */
    public String getGps() {

        if (fitClubServiceCallActivity != null) {
            try {

                return fitClubServiceCallActivity.getGps();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Follows the same steps as pause(), including the "2" flag. Unlike the pause command it does
     * not reset isFirst; the start command sets it again in any case.
     */
    public void stop(){

        handler.removeCallbacksAndMessages(null); // 移除消息
        mSensorManager.unregisterListener(sensorEventListener); // 取消接听
        running = false;

        RequestParams requestParams = new RequestParams(url);

        String gpss = getGps();

        if (TextUtils.isEmpty(gpss)){
            return;
        }

        PositionGpsBean positionGpsBean = GsonTools.changeGsonToBean(gpss, PositionGpsBean.class);
        if (positionGpsBean == null){
            return;
        }

        String shape = " {\"type\":\"Point\",\"coordinates\":["+positionGpsBean.getLng()+","+positionGpsBean.getLat()+"]}";

        String timeYYRHMM = DataUtil.getTimeYYRHMM();

        StepModal stepModal = new StepModal(shape, activityId, "2",allStep,timeYYRHMM );

        requestParams.addHeader("Content-Type", "application/json");

        String stringLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");

        TokenBean tokenBeanResult = GsonTools.changeGsonToBean(stringLogin, TokenBean.class);
        requestParams.addHeader("Authorization", tokenBeanResult.getToken());// token

        requestParams.addHeader("oaid", getmyOAID());//唯一标识

        requestParams.setBodyContent(GsonTools.createGsonString(stepModal));

        PostNetData.PostCommonData(requestParams, "step", false, false, this, (method, result) -> {

            if ("Unauthorized".equals(method)) {
                refreshToken(); // 重置 token
                Log.i(FitClubService.class.getName(), result);
            }
        });

    }

    /**
     * Every step event updates allStep, but only the first event after a start or pause command
     * starts the loop. The loop's runnable calls uploadStep with itself, so the same object is
     * reposted on each cycle.
     */
    public void dealStep(long count){

        Log.i("FitClubService04", count+"");
        Log.i("FitClubService010", isFirst+"");

        allStep =  count;

        if (isFirst){
            Log.e(FitClubService.class.getName(), String.valueOf(isFirst));

            uploadStep(new Runnable() {
                @Override
                public void run() {
                    Log.i("FitClubService07", "uploadStep");
                    uploadStep(this);
                }
            });
            // cleared after the first upload is built, so that it goes with flag "0"
            isFirst = false;
        }
    }

    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The step counter gives its total as a float in values[0], and the cast drops any
            // fraction; for example, 1523.0 becomes 1523.
            long count = (long) event.values[0];
            dealStep(count);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the saved token to the refresh endpoint. On a non-empty reply it writes the saved
     * login JSON again from the same TokenBean with only the token replaced. An empty reply is
     * only logged, and nothing here retries; callers keep using whatever token is saved.
     */
    public void refreshToken() {
        String urls = "https://upload.stepapp.example:7005/api/security/refreshtoken";
        RequestParams requestParams = new RequestParams(urls);

        requestParams.addHeader("Content-Type", "application/json");

        String stringLogin = SharedPreferencesUtils.getString(this, "saveLogin", "");

        TokenBean tokenBean = GsonTools.changeGsonToBean(stringLogin, TokenBean.class); // 这里是原来的数据

        RefreshTokenPost refreshTokenPost = new RefreshTokenPost();
        refreshTokenPost.setToken(tokenBean.getToken()); // 这里是需要提交的数据

        requestParams.setBodyContent(GsonTools.createGsonString(refreshTokenPost));

        PostNetData.PostCommonData(requestParams, "step", false, false, this, (method, result) -> {

                    if (TextUtils.isEmpty(result)) {
                        Log.e(FitClubService.class.getName(), "网络请求错误");

                    } else {
                        RefreshTokenGetBean refreshTokenGetBean = GsonTools.changeGsonToBean(result, RefreshTokenGetBean.class);
                        tokenBean.setToken(refreshTokenGetBean.getData().getToken());
                        SharedPreferencesUtils.saveString(this, "saveLogin", GsonTools.createGsonString(tokenBean));

                    }



        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending uploads and stops step events. The receiver is unregistered only if
        // onCreate registered it.
        handler.removeCallbacksAndMessages(null);
        mSensorManager.unregisterListener(sensorEventListener);

        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }

    }

    /**
     * The channel id used by both createNotificationChannel and the builder. On API 26+ the
     * channel must exist before the notification can appear.
     */
    public final String CHANNEL_ID = FitClubService.class.getName();
    /**
     * A fixed id, so each disconnect notice replaces the previous one instead of stacking up.
     */
    public final int notificationId = 0;

    /**
     * Runs on every disconnect. Creating a channel whose id already exists does not add a second
     * one.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void createNotificationCompat() {
        // Create an explicit intent for an Activity in your app

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK opens MainActivity as a fresh task and drops any
        // activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);


        // setAutoCancel removes the notice once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("网络错误")
                .setContentText("网络断开连接,已暂停运动")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

// notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onChangeListener(boolean status) {

        networkStatus = status;

        if (!status){ // 如果断网，需要创建
            createNotificationChannel(); // 创建

            createNotificationCompat(); // 显示

            // 传输给 Activity
            if (fitClubServiceCallActivity != null) {
                try {
                    fitClubServiceCallActivity.sendStatus(activityId,"pause","网络错误");

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
