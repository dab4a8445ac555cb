/*
 * Keeps one WebSocket to the configured realm and port alive from an Android service.
 * onStartCommand opens the first connection, and a single scheduler thread runs a reconnect
 * watchdog and a heartbeat sender. The socket, the reconnect flag and the time of the last message
 * are static, so every instance shares them. sendSynMsg parks a caller on a MsgLock until
 * synMsgBack delivers the reply with the same msgid. systemexit decides whether onDestroy restarts
 * the service.
 */
package org.gartarel.utils.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.utils.NgnConfigurationEntry;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.utils.UUIDUtils;
import org.gartarel.wstool.util.LogToFile;
import org.gartarel.wstool.util.WsJson;
import org.json.JSONObject;

public class WebOkhttpSerVer extends Service {
  /**
   * Static, so setHeart replaces the heartbeat source for every instance.
   */
  private static Heart heartdefault = new HeartDefault();
  private PowerManager.WakeLock wakeLock = null;//声明一个 wakeLock 对象
  private static final String TAG = "WebOkhttpSerVer";
  private static WebSocket webSocket;

  OkHttpClient mOkHttpClient;
  Request request;
  /**
   * Set by reConn and cleared by setWebSocket, the watchdog reconnects while this is true.
   */
  private static boolean isRonn = false;//是否重连
  public static boolean systemexit;//系统退出
  /**
   * Updated by setWebSocket and by each synMsgBack call; the watchdog compares it with the current
   * time.
   */
  private static long lastmsgtime = 0;
  MsgListenr msglistenr;
  /**
   * One UUID per process, stored as the login uuid in onCreate.
   */
  private static String msgids = UUIDUtils.getUUID();
  /**
   * Concurrent because sendSynMsg adds and removes entries on the caller's thread while synMsgBack
   * removes them on another thread.
   */
  Map<String, MsgLock> msglocks = new ConcurrentHashMap<>();
  /**
   * Both periodic tasks share this single thread, so the watchdog's 500 ms sleep delays the next
   * heartbeat.
   */
  ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);






  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public long lastreconn = 0;

  @Override
  public void onCreate() {
    super.onCreate();
    NgnEngine.getInstance().setwspro(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String id = "id";
      String name = "name";
      int importance = NotificationManager.IMPORTANCE_LOW;
      NotificationChannel channel = new NotificationChannel(id, name, importance);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(channel);
      Notification notification = new Notification.Builder(this, id).build();
      // The process id serves as the notification id; startForeground needs a nonzero id.
      startForeground(android.os.Process.myPid(), notification);
    }
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
      WebOkhttpSerVer.class.getName()); // 给当前服务定义一个wakelock对象
    if (wakeLock != null) {
      // Acquired with no timeout and held until onDestroy releases it.
      wakeLock.acquire(); // 获取当前应用的wakelock对象
    }

    SharedPreferenceutil.setLoginuuid(msgids);
    exec.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        WebOkhttpSerVer.msgids.equals(SharedPreferenceutil.loginuuid());
        long sjc = (System.currentTimeMillis() - WebOkhttpSerVer.lastmsgtime);
        // Example: if the last message came at 0 ms and a tick runs at 16000 ms, sjc is 16000,
        // which is over 15000, so a reconnect starts even though the socket is not null.
        if (isRonn || (null == webSocket) || sjc > 15000) {
          try {
            // The first tick that needs a reconnect only records the time, so the first real
            // attempt comes one 2-second period later. The initial connection comes from
            // onStartCommand.
            if (lastreconn != 0) {
              Log.e(TAG, "==重连日志==" + "isRonn: " + isRonn + ", webSocket;" + webSocket + " 时间间隔: " + sjc);
              initWebSocket();
              Thread.sleep(500);
            }
            lastreconn = System.currentTimeMillis();
          } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
          }
        }
      }

    }, 15, 2, TimeUnit.SECONDS);
    exec.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        try {
          HeartLocation heartLocationData = heartdefault.getLoaction();//心跳内容
          Log.e(TAG, "run: " + heartLocationData);
          if (null != webSocket) {
            // With no location, a heartbeat still goes out with zero coordinates, battery, speed
            // and direction, so the connection keeps getting traffic.
            if (null == heartLocationData) {
              heartLocationData = new HeartLocation();
              heartLocationData.Lat = 0;
              heartLocationData.Lon = 0;
              heartLocationData.battery = 0f;
              heartLocationData.speed = 0.0;
              heartLocationData.direction = 0f;
            }
            if (heartLocationData.Lat == 0) {
              Log.e(TAG, "心跳消息经纬度为0");
            }
            sendMsg(WsJson.heartbeat("heart", UUIDUtils.getUUID(),
              (heartLocationData.Lat), (heartLocationData.Lon), heartLocationData.battery, heartLocationData.speed, heartdefault.isInptt(), heartLocationData.map_type
              , heartLocationData.direction));
          }

        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }

      }

    }, 15, 5, TimeUnit.SECONDS);

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Each start command opens another connection. Until setWebSocket accepts it, the static
    // socket stays as it was.
    initWebSocket();
    return super.onStartCommand(intent, START_STICKY, startId);
  }

  public void initWebSocket() {
    try {
      mOkHttpClient = new OkHttpClient.Builder()
        .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
        .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
        .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
        .build();
      request = new Request.Builder()
        .url("ws://" + NgnEngine.getInstance().getConfigurationService().getString(NgnConfigurationEntry.NETWORK_REALM, "") + ":" + NgnEngine.getInstance().getConfigurationService().getString(NgnConfigurationEntry.IDENTITY_WSPORT, "") + "/ws")
        .build();
      Log.e(TAG, "===异常===" + request.body());
      msglistenr = new MsgListenr(NgnEngine.getInstance().getwspro(), this);
      mOkHttpClient.newWebSocket(request, msglistenr);
      mOkHttpClient.dispatcher().executorService().shutdown();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //重连
  public void reConn(WebSocket webSocket) {
    // A stale socket reporting a failure is ignored, so it cannot trigger a reconnect of the
    // current one.
    if (webSocket == WebOkhttpSerVer.webSocket) { // not for a socket already replaced
      isRonn = true;
    }
  }

  //发送消息
  public void sendMsg(String msg) {

    // Messages sent while no socket is set are dropped without error.
    if (webSocket != null) {
      try {
        Log.e(TAG, "sendMsg: " + msg);
        webSocket.send(msg);
      } catch (Exception e) {
        Log.e(TAG, e.getMessage(), e);
      }
    }

  }

  //发送消息
  public String sendSynMsg(String msg, String lock_uuid) {
    if (lock_uuid != null) {
      MsgLock _msgLock = new MsgLock();
      _msgLock.setMsgid(lock_uuid);
      String rsp = null;
      // The lock is registered before the send, so a reply that arrives early is still found.
      msglocks.put(_msgLock.getMsgid(), _msgLock);
      // The monitor is held from before the send until wait releases it. synMsgBack must take the
      // same monitor, so its notify cannot run before this thread is waiting.
      synchronized (_msgLock) {
        try {
          sendMsg(msg);
          // If no reply comes within 5000 ms, the wait ends and rsp stays null, so the caller gets
          // null. A second call with the same lock_uuid replaces the first entry in the map.
          _msgLock.wait(5000);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          msglocks.remove(_msgLock.getMsgid());
        }
        rsp = _msgLock.getRsp();
        return rsp;


      }
    } else {
      sendMsg(msg);
    }
    return null;
  }

  //收到消息
  public void synMsgBack(JSONObject respons, WebSocket webSocket) {
    try{
      lastmsgtime=System.currentTimeMillis();
    }catch (Exception e){

    }
    try {
      // getString throws when msgid is missing, and the catch below ignores it. Such a message
      // only refreshes lastmsgtime.
      String msgid = respons.getString("msgid");
      if (msgid != null) {
        // remove makes each lock answered at most once. A reply after the timeout finds nothing
        // and is dropped.
        MsgLock _MsgLock = msglocks.remove(msgid);
        if (_MsgLock != null) {
          synchronized (_MsgLock) {
            _MsgLock.setRsp(respons.toString());
            _MsgLock.notify();
          }
        }
      }
    } catch (Exception e) {

    }
  }


  public void setWebSocket(WebSocket webSocket) {
    // Swapping and cancelling under one lock keeps two threads from both keeping a socket.
    synchronized (WebOkhttpSerVer.this) {
      if (WebOkhttpSerVer.webSocket != null && WebOkhttpSerVer.webSocket != webSocket) {
        WebOkhttpSerVer.webSocket.cancel(); // the socket given up on closes once a new one is open
      }
      WebOkhttpSerVer.webSocket = webSocket;
      isRonn = false;
    }
    // Counting the new connection as a message gives it a full 15 seconds before the watchdog's
    // timeout applies.
    lastmsgtime=System.currentTimeMillis();
  }


  //关闭
  public void stop() {
    try {
      // Set first so that onDestroy does not restart the service. Close code 1000 is a normal
      // closure.
      systemexit = true;
      webSocket.close(1000, "关闭重连");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs even if webSocket was already null and close threw, so the scheduler always stops.
      webSocket = null;
      exec.shutdown();
    }
  }

  //关闭
  public void stop(ContextWrapper context) {
    try {
      systemexit = true;
      webSocket.close(1000, "关闭重连");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      webSocket = null;
      Intent intent = new Intent(context, WebOkhttpSerVer.class);
      // Here the service is also stopped, which leads to onDestroy with systemexit already true.
      context.stopService(intent);
      exec.shutdown();

    }
  }

  @Override
  public void onDestroy() {

    try {
      if (wakeLock != null) {
        wakeLock.release();
        wakeLock = null;
      }
      super.onDestroy();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      exec.shutdown(); // a service started again runs its own tasks
      // 非主动退出时重新拉起服务
      if (!systemexit) {
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, WebOkhttpSerVer.class));
          } else {
            startService(new Intent(this, WebOkhttpSerVer.class));
          }
          LogToFile.e(TAG, "onDestroy 1 Intent " + "进程号 ," + android.os.Process.myPid() + "当前线程号," + Thread.currentThread().getId());
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          LogToFile.e(TAG, "onDestroy 2 " + "进程号," + android.os.Process.myPid() + "当前线程号," + Thread.currentThread().getId());
          Log.e(TAG, "onDestroy: ");
        }
      }
    }
  }

  public Heart getHeart() {
    return heartdefault;
  }

  public void setHeart(Heart heart) {
    heartdefault = heart;
  }


}
