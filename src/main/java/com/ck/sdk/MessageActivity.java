/*
 * Runs one chat conversation, group or private, whose MessageDetail arrives as an Intent extra.
 * initUI works out the conversation key into groupId, loads history pages through imMsgGroupQuery,
 * and wires the input bar, voice recorder and picture picker to sendmesg. sendmesg uploads media
 * and sends the message synchronously through CkHelper's connection on an RxJava io thread; on a
 * successful res_code it posts a SEND_TEXT message to mHandler, and incoming EventBus
 * MessageDetail events for this conversation post RECEIVE_TEXT the same way. mHandler turns both
 * into MyMessage items at the start of the MsgListAdapter on the main thread, while history pages
 * are appended at the end. Voice playback downloads a clip into the external voice folder before
 * MediaPlayerPlay plays it, and the proximity sensor, a wake lock and a headset receiver switch
 * the adapter's audio output while a clip plays.
 */
package com.ck.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.utils.ImNotificationInformation;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ck.sdk.base.BaseActivity;
import com.ck.sdk.enty.DefaultUser;
import com.ck.sdk.enty.MessageGroupChatResponse;
import com.ck.sdk.im.ChatView;
import com.ck.sdk.utils.StringUtils;
import com.ck.sdk.utils.TimeUtil;
import com.ck.sdk.utils.UploadFile;
import com.velvolio.szsports.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.gartarel.enty.MessageDetail;
import org.gartarel.enty.UserInfo;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.CkSoundPlayer;
import org.gartarel.utils.Constant;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.utils.UUIDUtils;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnTouchListener for taps on the chat view, the EasyPermissions callbacks for the
 * permission requests made by the input bar, and SensorEventListener for the proximity sensor
 * registered in initUI.
 */
public class MessageActivity extends BaseActivity
        implements View.OnTouchListener, EasyPermissions.PermissionCallbacks, SensorEventListener {

    private static final String TAG = "MessageFragment";

    @BindView(R.id.chat_view)
    ChatView mChatView;

    /**
     * Holds "1" for a group conversation and "0" for a private one; it is set in initUI and passed
     * to sendmesg as the is_group value.
     */
    private String isGroup;

    /**
     * Request codes passed to EasyPermissions, one for each input-bar mode that asks for
     * permissions; they come back in onPermissionsGranted and onPermissionsDenied.
     */
    private final int RC_RECORD_VOICE = 0x0001;
    private final int RC_CAMERA = 0x0002;
    private final int RC_PHOTO = 0x0003;
    /**
     * The logged-in user, read in initUI. Its id decides which side of the conversation a message
     * belongs to, both when sending and when mapping history.
     */
    private UserInfo mUserInfo;

    private List<MyMessage> mData;
    private Window mWindow;
    private InputMethodManager mImm;
    /**
     * Filled only by onTakePictureCompleted, with one photo path and its message id per captured
     * picture, kept at matching indexes in the two lists.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();
    private MsgListAdapter<MyMessage> mAdapter;
    /**
     * The conversation the screen was opened for. initUI replaces it with the Intent extra, and
     * sendmesg reads it again on every send to choose the receiver.
     */
    private MessageDetail mMessageData = new MessageDetail();
    /**
     * Content-type code of the most recent send: "1" text, "2" image, "3" video, "4" voice, as the
     * input callbacks set it before calling sendmesg.
     */
    private String sengtype = "";

    private PowerManager mPowerManager;
    /**
     * Proximity wake lock that turns the screen off while a clip plays near the ear. It is set to
     * null after each release, so setScreenOff creates a fresh one when needed.
     */
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private int flag = 0;
    /**
     * History paging state: initUI loads page 1, and each pull-to-refresh moves to the next page
     * of pageSize records.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Compressed path of the last image picked through PictureSelector, which onActivityResult
     * sends as an image.
     */
    private String sendpic = "";
    private HeadsetDetectReceiver mReceiver;
    /**
     * Conversation key used for history queries and for matching incoming events: the group id
     * when the conversation has one, otherwise the id of the other party.
     */
    private String groupId = "";
    /**
     * Receiver id, name and avatar of the current send. sendmesg writes them on its io thread, and
     * its onNext reads them back on the main thread to build the echoed message.
     */
    private String receiver = "";
    private String receiverName = "";
    private String receiverHead = "";

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * what codes for mHandler. SEND_TEXT and RECEIVE_TEXT carry a MessageDetail of any content
     * type, not only text.
     */
    private final int SEND_TEXT = 4;
    private final int RECEIVE_TEXT = 5;
    private final int SEND_PNG = 6;
    private final int RECEIVE_PNG = 7;
    private final int SEND_VOICE = 8;
    private final int RECEIVE_VOICE = 9;
    /**
     * Avatar URL given to every message from other users in a history page. It is built from the
     * stored server base URL when the activity is created.
     */
    private String senderHead = SharedPreferenceutil.getUrl() + "/media/medias/default.jpg";

    /**
     * Opens the picture picker requested by an EventBus notification. ztls "1" shows a
     * single-select gallery with an in-grid camera and compression, "2" opens the camera directly,
     * and any other value does nothing. Both use request code 188, so onActivityResult sends the
     * chosen picture as an image message.
     */
    @Subscribe
    public void onEvent(ImNotificationInformation imNotificationInformation) {
        if ("1".equals(imNotificationInformation.getZtls())) {
            PictureSelector.create(MessageActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constant.getimgpath())
                    .enableCrop(false)
                    .compress(true)
                    .compressMode(1)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .previewEggs(true)
                    .cropCompressQuality(90)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .forResult(188);
        } else if ("2".equals(imNotificationInformation.getZtls())) {
            // Camera-only capture with compression, so onActivityResult can read a compressed path
            // just as it does for the gallery.
            PictureSelector.create(MessageActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .forResult(188);
        }
    }

    /**
     * Sets up the screen in a fixed order: EventBus and the activity collector first, then the
     * status bar, the conversation read from the Intent, the proximity sensor, history loading,
     * the adapter, the headset receiver, and finally the input-bar, voice and camera listeners.
     * The EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void initUI() {
        //注册EventBus
        registerEvent(this);//EventBus接收消息
        // Added here and removed again in onDestroy.
        ActivityCollector.addActivity(this, this.getClass());
        mImmersionBar.fitsSystemWindows(true) //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.nodata)      //导航栏颜色，不写默认为黑色
                .keyboardEnable(true) //解决软键盘与底部输入框冲突问题
                .init();
        //判断是否在多人通话中，如果在就关闭提示
        if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null) {
            // Runs only when the group engine reports a saved current group, and ends that group
            // call before the chat is shown.
            CkHelper.getInstance().getGroupEngine().endgroupcall("999999999999");
        }
        //接收信息
        mMessageData = (MessageDetail) getIntent().getSerializableExtra("mMessageData");
        // Kept for onTouch, which hides the soft keyboard and changes the window's soft-input mode
        // on ACTION_DOWN.
        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindow = getWindow();
        // The listener registered here stays active until onDestroy, so onSensorChanged runs for
        // the whole life of the screen.
        registerProximitySensorListener();

        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
        try {
            // Any failure in this block, such as an absent mMessageData extra, is caught and
            // logged. groupId then stays empty and the history query below is not made.
            mChatView.initModule();
            // a private conversation (no group) is sent with is_group 0, as sendmesg addresses it
            boolean group = "1".equals(mMessageData.getGroup_type()) || "0".equals(mMessageData.getGroup_type())
                    || mMessageData.getIs_group() == 1;
            // Group types "0" and "1" and the is_group flag all mark a group conversation, the
            // same test that sendmesg and onEvent use.
            isGroup = group ? "1" : "0";
            mChatView.setTitle(mMessageData.getGroup_name());

            // The title falls back to the receiver's name when the conversation has no group name,
            // for example a private chat whose group_name is empty.
            String group_name;
            if (StringUtils.isNotEmpty(mMessageData.getGroup_name())) {
                group_name = mMessageData.getGroup_name();
            } else {
                group_name = mMessageData.getReceiver_name();
            }
            // For a private chat, the other party is whichever of sender and receiver is not the
            // logged-in user: if the stored receiver is this user, groupId becomes the sender.
            if (StringUtils.isNotEmpty(mMessageData.getGroup_id())) {
                groupId = mMessageData.getGroup_id();
            } else {
                // the other party of the conversation, as sendmesg picks it
                groupId = mUserInfo.getId().equals(mMessageData.getReceiver()) ? mMessageData.getSender() : mMessageData.getReceiver();
            }
            mChatView.setTitle(group_name);
            // the history is asked for once groupId is known
            imMsgGroupQuery(pageIndex, pageSize, true);

        } catch (Throwable throwable) {
            Log.e(TAG, "====" + throwable.getMessage());
        }


        // History is requested above, before the adapter exists. Its results are delivered through
        // the main-thread scheduler, so while initUI runs on the main thread, onNext cannot run
        // before mAdapter is assigned here.
        initMsgAdapter();


        // Listens for wired headset plugging. HeadsetDetectReceiver forwards the plug state to the
        // adapter, and onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        mReceiver = new HeadsetDetectReceiver();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(mReceiver, intentFilter);
        // Touches on the chat view go to onTouch, which closes the menu and the keyboard.
        mChatView.setOnTouchListener(this);
        /**
         * 初始化底部栏
         */
        mChatView.setMenuClickListener(new OnMenuClickListener() {
            // Empty input returns false without sending. Otherwise the text goes out as content
            // type "1" and true is returned.
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                if (input.length() == 0) {
                    return false;
                }
                sengtype = "1";
                sendmesg(sengtype, isGroup, input + "");
                Log.e(TAG, "这是发送文本: " + input);

                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
                // A null or empty selection sends nothing.
                if (list == null || list.isEmpty()) {
                    return;
                }
                mChatView.setMsgListHeight(true);
                // Each file is sent separately through sendmesg, so a selection of two images
                // makes two uploads and two messages. Images use type "2" and videos type "3".
                for (FileItem item : list) {
                    //判断文本类型发送
                    if (item.getType() == FileItem.Type.Image) {
                        sengtype = "2";
                        sendmesg(sengtype, isGroup, item.getFilePath());
                        Log.e(TAG, "====这是发送图片的===");
                    } else if (item.getType() == FileItem.Type.Video) {
                        sengtype = "3";
                        sendmesg(sengtype, isGroup, item.getFilePath());
                        Log.e(TAG, "====这是发送视频的===");
                    } else {
                        // Any other item type throws, which stops the loop, so later items in the
                        // same list are not sent.
                        throw new RuntimeException("Invalid FileItem type. Must be Type.Image or Type.Video");
                    }
                }

            }

            // Returns true whether or not the permissions are granted. The request only prompts
            // the user, and the result arrives in the EasyPermissions callbacks.
            @Override
            public boolean switchToMicrophoneMode() {
                scrollToBottom(false);
                String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(MessageActivity.this, perms)) {
                    EasyPermissions.requestPermissions(MessageActivity.this, getResources().getString(R.string.rationale_record_voice),
                            RC_RECORD_VOICE, perms);
                }
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                scrollToBottom(false);
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(MessageActivity.this, perms)) {
                    EasyPermissions.requestPermissions(MessageActivity.this, getResources().getString(R.string.rationale_photo),
                            RC_PHOTO, perms);
                }
                return true;
            }

            @Override
            public boolean switchToCameraMode() {
                scrollToBottom(false);
                // Unlike the other modes, camera mode returns false while any of these permissions
                // is absent. It sets a capture file only once all of them are granted.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                if (!EasyPermissions.hasPermissions(MessageActivity.this, perms)) {
                    EasyPermissions.requestPermissions(MessageActivity.this, getResources().getString(R.string.rationale_camera),
                            RC_CAMERA, perms);
                    return false;
                }
                // Captures go into the app's internal files directory under photo, named with the
                // yyyy-MM-dd-hhmmss pattern of the current time.
                File rootDir = getFilesDir();
                String fileDir = rootDir.getAbsolutePath() + "/photo";
                mChatView.setCameraCaptureFile(fileDir, new SimpleDateFormat("yyyy-MM-dd-hhmmss",
                        Locale.getDefault()).format(new Date()));
                return true;
            }

            @Override
            public boolean switchToEmojiMode() {
                scrollToBottom(false);
                return true;
            }
        });
        /**
         * 初始化语音按钮
         */

        mChatView.setRecordVoiceListener(new RecordVoiceListener() {
            @Override
            public void onStartRecord() {
                // Voice recordings are written to a voice folder on external storage, the same
                // folder that downloadMp3 and MediaPlayerPlay use; mkdirs creates it on first use.
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice";
                File destDir = new File(path);
                //如果路之径不存在则创建路径
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // The file name is the recording start time, formatted as yyyy-MM-dd-hhmmss from a
                // Chinese-locale calendar.
                mChatView.setRecordVoiceFile(destDir.getPath(), DateFormat.format("yyyy-MM-dd-hhmmss",
                        Calendar.getInstance(Locale.CHINA)) + "");
            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                // The finished recording is sent as type "4". sendmesg uploads the local file as
                // audio and sends the returned value instead of the path.
                sengtype = "4";
                Log.e(TAG, "===" + voiceFile.getPath() + "===");
                sendmesg(sengtype, isGroup, voiceFile.getPath());
            }

            @Override
            public void onPreviewSend() {

            }

            @Override
            public void onPreviewCancel() {

            }

            @Override
            public void onCancelRecord() {
            }
        });
        /**
         * 初始化图片拍摄/选择
         */
        mChatView.setOnCameraCallbackListener(new OnCameraCallbackListener() {
            // Builds a SEND_IMAGE message for a captured photo and records its path and id in
            // mPathList and mMsgIdList; the message itself is not added to the adapter here.
            @Override
            public void onTakePictureCompleted(String photoPath) {
                final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                message.setTimeString(new SimpleDateFormat("HH:mm"
                        , Locale.getDefault()).format(new Date()));
                message.setMediaFilePath(photoPath);
                mPathList.add(photoPath);
                mMsgIdList.add(message.getMsgId());
                DefaultUser user = new DefaultUser("1", "Ironman", "R.drawable.ironman");
                message.setUserInfo(user);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onStartVideoRecord() {

            }

            @Override
            public void onFinishVideoRecord(String videoPath) {
            }

            @Override
            public void onCancelVideoRecord() {

            }
        });

        /**
         * 点击表情包的事件监听
         */
        mChatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so the input view still handles it as
            // usual while the list scrolls to its newest end.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Log.e(TAG, "表情包测试" + motionEvent);
                scrollToBottom(false);
                return false;
            }
        });
        /**
         * 点击相册的事件监听
         */
        mChatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public int getRootViewId() {
        return R.layout.imui_activity_chat;
    }

    /**
     * Sets up the custom menu and makes sure the photoAll folder exists, since downloadPhoto
     * writes every image message into it.
     */
    @Override
    public void initData() {
        // Any custom menu item opens the same single-select gallery as the ztls "1" notification,
        // returning through request code 188.
        mChatView.getMenuManager().setCustomMenuClickListener(new CustomMenuEventListener() {
            @Override
            public boolean onMenuItemClick(String tag, MenuItem menuItem) {
                PictureSelector.create(MessageActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(1)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath(Constant.getimgpath())
                        .enableCrop(false)
                        .compress(true)
                        .compressMode(1)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .previewEggs(true)
                        .cropCompressQuality(90)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(188);
                return true;
            }

            @Override
            public void onMenuFeatureVisibilityChanged(int visibility, String tag, MenuFeature menuItemMap) {
            }
        });

        String path = Environment.getExternalStorageDirectory().getPath() + "/photoAll";
        File destDir = new File(path);
        //如果路之径不存在则创建路径
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

    }

    /**
     * Only results for request code 188 with RESULT_OK are handled. The first selected item's
     * compressed path is sent as an image, and a null compressed path sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 188) {

            List<LocalMedia> selectPaths = PictureSelector.obtainMultipleResult(data);

            if (selectPaths.size() > 0) {
                sendpic = selectPaths.get(0).getCompressPath();
                Log.e("path", sendpic);

                if (sendpic != null) {
                    sengtype = "2";
                    sendmesg(sengtype, isGroup, sendpic);
                }


            }
        }
    }

    /**
     * Returns s with every char that isEmojiCharacter flags replaced by its hex value in braces,
     * and all other chars copied as they are. For example, the high surrogate 0xD83D becomes
     * {d83d} and the control char 0x01 becomes {1}, while a letter or a CJK char in the basic
     * range stays unchanged.
     */
    public static String getString(String s) {
        int len = s.length();
        String str = "";
        for (int i = 0; i < len; i++) {
            char codePoint = s.charAt(i);
            // Works char by char, so a character outside the basic plane comes out as two brace
            // groups, one for each surrogate half.
            if (isEmojiCharacter(codePoint)) {

                String context = "{" + Integer.toHexString(codePoint) + "}";

                str = str + context;
            } else {
                str = str + codePoint;
            }
        }

        Log.e(TAG, "getString: " + str);

        return str;
    }


    /**
     * Flags a char that is not zero, tab, line feed or carriage return and that is below 0x20, in
     * the surrogate range 0xD800 to 0xDFFF, or is 0xFFFE or 0xFFFF. Private-use chars from 0xE000
     * to 0xFFFD are not flagged.
     */
    private static boolean isEmojiCharacter(char codePoint) {

        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF)) && ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                && ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }

    /**
     * Creates the proximity wake lock and registers this activity for proximity events. Any
     * exception is printed and leaves the remaining fields unset.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches voice playback between loudspeaker and earpiece by distance while the adapter's
     * player is playing, and releases the wake lock otherwise.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // With Bluetooth audio or a wired headset active, the sensor is ignored; the headset
            // receiver handles that case.
            if (localAudioManager.isBluetoothA2dpOn() || localAudioManager.isWiredHeadsetOn()) {
                return;
            }
            if (mAdapter.getMediaPlayer().isPlaying()) {
                float[] its = event.values;
                // Proximity sensors report their maximum range when nothing is near. For a sensor
                // with range 5, a reading of 5 takes the far branch (mode 0, screen on) and 0
                // takes the near branch (mode 2, voice replayed, screen off).
                if (its[0] >= mSensor.getMaximumRange()) {
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                // When nothing is playing, a held wake lock is released and dropped, so the screen
                // does not stay off after playback ends.
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning off reference counting lets a single release free the lock however many times it was
     * acquired. The field is then nulled so setScreenOff builds a new one.
     */
    private void setScreenOn() {
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Creates the lock again when an earlier release set it to null, and acquires it only if it is
     * not already held, so repeated near readings do not stack acquisitions.
     */
    private void setScreenOff() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user has chosen not to be asked again, only the app settings screen can grant
        // the permission, so the settings dialog is shown. Ordinary denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Builds the adapter with an image loader that sizes picture bubbles between 60 and 200 dp on
     * each side, wires the click, avatar and paging listeners, and attaches the adapter to the
     * chat view.
     */
    private void initMsgAdapter() {
        // Bounds in pixels: at a density of 2 they come to 120 and 400.
        final float density = getResources().getDisplayMetrics().density;
        final float MIN_WIDTH = 60 * density;
        final float MIN_HEIGHT = 60 * density;

        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Avatars given as a drawable name such as R.drawable.x are resolved by name in
                // this package. Anything else is loaded by Glide as a URL or path, with the
                // default head icon as placeholder.
                if (string.contains("R.drawable")) {
                    Integer resId = getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                } else {
                    Glide.with(MessageActivity.this)
                            .load(string)
                            .apply(new RequestOptions().placeholder(cn.jiguang.imui.R.drawable.aurora_headicon_default))
                            .into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                // Loads the picture as a bitmap and sizes the ImageView itself in onResourceReady,
                // instead of letting Glide fit it.
                Glide.with(MessageActivity.this)
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(com.velvolio.szsports.R.drawable.aurora_picture_not_found))
                        // Bitmap resource will fill the ImageView, and scale to correct size
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                                    transition) {
                                float imageViewWidth;
                                float imageViewHeight;
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                Log.d(TAG, "Image width " + imageWidth + " height: " + imageHeight);
                                // Landscape pictures are bounded by width and all others by
                                // height. At density 2, an 800×400 picture is wider than 400, so
                                // the width becomes 400 and the height 400/800×400 = 200, which is
                                // above the 120 minimum.
                                if (imageWidth > imageHeight) {
                                    // The other side keeps the aspect ratio but never drops below
                                    // the minimum: a 1000×100 picture gives 400 wide, and its
                                    // height of 40 is raised to 120.
                                    if (imageWidth > MAX_WIDTH) {
                                        float temp = MAX_WIDTH / imageWidth * imageHeight;
                                        imageViewHeight = temp > MIN_HEIGHT ? temp : MIN_HEIGHT;
                                        imageViewWidth = MAX_WIDTH;
                                    } else if (imageWidth < MIN_WIDTH) {
                                        // A narrow landscape picture is widened to the minimum,
                                        // and its height grows in proportion up to the maximum:
                                        // 100×50 at density 2 gives 120 by 60.
                                        float temp = MIN_WIDTH / imageWidth * imageHeight;
                                        imageViewHeight = temp < MAX_HEIGHT ? temp : MAX_HEIGHT;
                                        imageViewWidth = MIN_WIDTH;
                                    } else {
                                        float w_h_scale = imageWidth / imageHeight;
                                        if (w_h_scale > 3.0f) {
                                            w_h_scale = 3.0f;
                                        }
                                        imageViewHeight = imageHeight * w_h_scale;
                                        imageViewWidth = imageWidth;

                                    }
                                } else {
                                    // Portrait and square pictures mirror the landscape rules with
                                    // width and height swapped: 300×900 at density 2 becomes 400
                                    // high and 300×400/900 ≈ 133 wide.
                                    if (imageHeight > MAX_HEIGHT) {
                                        float temp = MAX_HEIGHT / imageHeight * imageWidth;
                                        imageViewWidth = temp > MIN_WIDTH ? temp : MIN_WIDTH;
                                        imageViewHeight = MAX_HEIGHT;
                                    } else if (imageHeight < MIN_HEIGHT) {
                                        float temp = MIN_HEIGHT / imageHeight * imageWidth;
                                        imageViewWidth = temp < MAX_WIDTH ? temp : MAX_WIDTH;
                                        imageViewHeight = MIN_HEIGHT;
                                    } else {
                                        float h_w_scale = imageHeight / imageWidth;
                                        if (h_w_scale > 3.0f) {
                                            h_w_scale = 3.0f;
                                        }
                                        imageViewWidth = imageWidth * h_w_scale;
                                        imageViewHeight = imageHeight;
                                    }
                                }

                                // The computed size is written into the view's layout params,
                                // truncated to whole pixels, so 133.3 becomes 133.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) imageViewWidth;
                                params.height = (int) imageViewHeight;
                                imageView.setLayoutParams(params);

                                // The bitmap is then scaled by the same ratios so it matches the
                                // resized view; for 800×400 shown as 400×200, both factors are
                                // 0.5.
                                Matrix matrix = new Matrix();
                                float scaleWidth = imageViewWidth / imageWidth;
                                float scaleHeight = imageViewHeight / imageHeight;

                                matrix.postScale(scaleWidth, scaleHeight);

                                /*创建新的图片*/
                                Bitmap resizedBitmap = Bitmap.createBitmap(
                                        resource, 0, 0, imageWidth, imageHeight, matrix, true);
                                imageView.setImageBitmap(resizedBitmap);
                            }
                        });
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                // Glide's frame option takes microseconds, so 5000 × 1000 picks the frame at 5
                // seconds as the video cover, loaded at a 200×400 override size.
                long interval = 5000 * 1000;
                Glide.with(MessageActivity.this).asBitmap()
                        .load(uri)
                        .apply(new RequestOptions()
                                .frame(interval)
                                .override(200, 400))
                        .into(imageCover);
            }

        };
        //适配器
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        //适配器监听
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            // Image messages open LookPictureDetail with their media path. Voice messages are
            // stored in pendingVoice and downloaded, and downloadMp3's onResponse plays them once
            // the file is written.
            @Override
            public void onMessageClick(MyMessage message) {
                try {
                    if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() ||
                            message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                        // video messages are not handled
                    } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                            message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                        Intent intent = new Intent(MessageActivity.this, LookPictureDetail.class);
                        intent.putExtra("path", message.getMediaFilePath());
                        startActivity(intent);
                    } else if (message.getType() == IMessage.MessageType.SEND_VOICE.ordinal() ||
                            message.getType() == IMessage.MessageType.RECEIVE_VOICE.ordinal()) {
                        pendingVoice = message; // played once its download is written
                        downloadMp3(message.getMediaFilePath());
                    }
                } catch (Throwable e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
        // 消息长按事件
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {
            }
        });
        // Avatar taps show the sender's avatar full size. The cast relies on each message in this
        // list carrying a DefaultUser, as every message built in this class does.
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
                DefaultUser userInfo = (DefaultUser) message.getFromUser();
                Intent intent = new Intent(MessageActivity.this, LookPictureDetail.class);
                intent.putExtra("path", userInfo.getAvatarFilePath());
                startActivity(intent);
            }
        });
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
            }
        });

        PullToRefreshLayout layout = mChatView.getPtrLayout();
        // Pulling the list down loads the next older page: pageIndex goes from 1 to 2 on the first
        // pull. imMsgGroupQuery ends the refresh animation in onCompleted, in onError, or after
        // adding the page.
        layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout layout) {
                pageIndex++;
                imMsgGroupQuery(pageIndex, pageSize, false);
            }
        });

        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                Log.e(TAG, "onLoadMore" + page + "===" + totalCount);
            }
        });

        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(30);
    }

    /**
     * Sets the list height mode, then scrolls to position 0 after 200 ms. Position 0 is where
     * addToStart puts the newest message, and the delay lets the height change take effect before
     * the scroll.
     */
    private void scrollToBottom(boolean listheight) {
        mChatView.setMsgListHeight(listheight);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatView.getMessageListView().smoothScrollToPosition(0);
            }
        }, 200);
    }

    /**
     * A touch on the chat area closes the input menu and the keyboard on ACTION_DOWN. Returning
     * false lets the chat view go on handling the same touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                ChatInputView chatInputView = mChatView.getChatInputView();
                // Only a visible menu is dismissed, so taps with the menu already closed just hide
                // the keyboard.
                if (chatInputView.getMenuState() == View.VISIBLE) {
                    chatInputView.dismissMenuLayout();
                }

                //促发滚动到底部的方式为,输入框监听,还有布局监听
                mChatView.setMsgListHeight(true);
                try {
                    // The keyboard is hidden only when some view holds focus, since its window
                    // token is needed; with no focused view, nothing changes.
                    View v = getCurrentFocus();
                    if (mImm != null && v != null) {
                        mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // After hiding the keyboard, the window switches to adjust-resize, so the
                        // next time the keyboard opens the layout shrinks instead of being
                        // covered.
                        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        view.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP is reported as a click, so the view's click handling and accessibility
                // still see the tap.
                view.performClick();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Undoes what initUI registered: the activity collector entry, EventBus, the headset receiver,
     * the sensor listener, and any wake lock still held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        //反注册EventBus
        unregisterEvent(this);
        this.unregisterReceiver(mReceiver);
        mSensorManager.unregisterListener(this);
        // setScreenOn releases a held wake lock, so the screen is not left off when the chat
        // closes during earpiece playback.
        setScreenOn();
    }

    /**
     * 发送的方法
     *
     * @param type      类型 文本 图片 语音
     * @param messgaes
     * @param isGroup   是否根据发送的类型显示不同的显示
     */
    private void sendmesg(String type, String isGroup, String messgaes) {
        // this send's own content: sends in flight at the same time each keep theirs
        final String[] sendmessgaes = {messgaes};
        // call runs on an io thread (subscribeOn) and does the blocking upload and the synchronous
        // send; the observer runs on the main thread (observeOn). Types "2", "3" and "4" upload
        // the local file first and send the value UploadFile returns, while type "1" sends the
        // text itself.
        Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                if (type.equals("2")) {

                    try {
                        // Images upload as png. The uploaded value replaces the local path in
                        // sendmessgaes[0]; a one-element array is used because the inner class can
                        // write into it while the captured variable stays effectively final.
                        sendmessgaes[0] = UploadFile.uploadFile(messgaes, "png");
                    } catch (IOException e) {
                        subscriber.onError(e); // nothing is sent when the upload fails
                        return;
                    }
                } else if (type.equals("4") || type.equals("3")) {
                    try {
                        // Type "3" uploads as mp4 and "4" as audio. An IOException ends the stream
                        // through onError, whose observer body is empty, so no message appears.
                        sendmessgaes[0] = UploadFile.uploadFile(messgaes, type.equals("3") ? "mp4" : "audio");
                    } catch (IOException e) {
                        subscriber.onError(e);
                        return;
                    }
                }

                // A new id for each send, passed both inside the request and as sendSynMsg's
                // second argument.
                String msgids = UUIDUtils.getUUID();

                // Receiver selection repeats initUI's test. A group message goes to groupId with
                // the group name and the default avatar; a private one goes to whichever of sender
                // and receiver is not the logged-in user, with that side's name and avatar.
                if ("1".equals(mMessageData.getGroup_type()) || "0".equals(mMessageData.getGroup_type())
                        || mMessageData.getIs_group() == 1) {
                    receiver = groupId;
                    receiverName = mMessageData.getGroup_name();
                    receiverHead = SharedPreferenceutil.getUrl() + "/media/medias/default.jpg";
                } else {
                    receiver = mUserInfo.getId().equals(mMessageData.getReceiver()) ? mMessageData.getSender() : mMessageData.getReceiver();
                    receiverName = mUserInfo.getId().equals(mMessageData.getReceiver()) ? mMessageData.getSender_name() : mMessageData.getReceiver_name();
                    receiverHead = mUserInfo.getId().equals(mMessageData.getReceiver()) ? mMessageData.getSender_headimg() : mMessageData.getReceiver_headimg();
                }

                // Blocks until sendSynMsg returns. A null result emits nothing and only completes,
                // so the message is not shown.
                Object mdatas = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.sendmessage("im_msg", msgids, mUserInfo.getId(), mUserInfo.getName(), mUserInfo.getHeadimg(), receiver, receiverName, receiverHead, type, isGroup, sendmessgaes[0]), msgids);
                if (mdatas != null) {
                    JSONObject mMessageResponse = JSONObject.parseObject(mdatas.toString());
                    subscriber.onNext(mMessageResponse);
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(JSONObject mObject) {

                        // Only a res_code accepted by Constant.judgesuccess adds the message. The
                        // echoed MessageDetail is built locally from the sent values and stamped
                        // with the current time in milliseconds.
                        if (Constant.judgesuccess(mObject.get("res_code").toString())) {
                            try {
                                MessageDetail sendDetail = new MessageDetail();
                                sendDetail.setContent(sendmessgaes[0]);
                                sendDetail.setCreatetime(System.currentTimeMillis() + "");
                                // Integer.valueOf turns the type code into the content type that
                                // mHandler maps, for example "4" to 4 for voice.
                                sendDetail.setContent_type(Integer.valueOf(type));
                                sendDetail.setSender(mUserInfo.getId());
                                sendDetail.setSender_name(mUserInfo.getName());
                                sendDetail.setSender_headimg(mUserInfo.getHeadimg());
                                sendDetail.setReceiver(receiver);
                                sendDetail.setReceiver_name(receiverName);
                                sendDetail.setIs_group(Integer.parseInt(isGroup));
                                // Content containing mp3 is fetched into the voice folder, so it
                                // can be played from a local file.
                                if (sendmessgaes[0].contains("mp3")) {
                                    downloadMp3(sendmessgaes[0]);
                                }
                                // Posted as SEND_TEXT whatever the content type; mHandler picks
                                // the bubble kind from content_type.
                                mHandler.sendMessage(mHandler.obtainMessage(SEND_TEXT, sendDetail));
                            } catch (Exception e) {
                                Log.e(TAG, "====  ====" + e.getMessage());
                            }
                        }

                    }
                });
    }

    /**
     * isMediaPlayer is true while MediaPlayerPlay's player runs, which stops a second tap from
     * starting another clip.
     */
    private boolean isMediaPlayer = false;
    /**
     * The voice message waiting for its download; it is cleared once played.
     */
    private MyMessage pendingVoice;

    /**
     * Handles an incoming message from EventBus. A group message counts when its receiver equals
     * groupId; a private one counts when this conversation is private and the sender is the other
     * party stored in groupId. Matching messages go through mHandler, so the list is changed on
     * the main thread.
     */
    @Subscribe
    public void onEvent(MessageDetail messageDetail) {
        //群聊消息，且属于当前会话
        if ("0".equals(messageDetail.getGroup_type()) || "1".equals(messageDetail.getGroup_type())
                || messageDetail.getIs_group() == 1) {
            if (messageDetail.getReceiver().equals(groupId)) {
                mHandler.sendMessage(mHandler.obtainMessage(RECEIVE_TEXT, messageDetail));
                Log.e(TAG, "====接收者信息=====" + messageDetail.getContent());
            }
        } else if ("0".equals(isGroup) && groupId.equals(messageDetail.getSender())) {
            // a private message from the other party of this conversation
            mHandler.sendMessage(mHandler.obtainMessage(RECEIVE_TEXT, messageDetail));
        }
    }

    /**
     * Plays a voice message from the local voice folder, taking the file name after the last slash
     * of its media path. A path ending in /a1.mp3 plays <external storage>/voice/a1.mp3, the name
     * downloadMp3 writes. Only one clip plays at a time, and taps during playback are ignored.
     */
    public void MediaPlayerPlay(MyMessage message) {
        try {
            if (!isMediaPlayer) {
                isMediaPlayer = true;
                Log.e(TAG, "====isMediaPlayer: =====");
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice/"
                        + message.getMediaFilePath().substring(message.getMediaFilePath().lastIndexOf("/") + 1);
                // A new MediaPlayer is made for each clip. prepare is synchronous, so an absent or
                // unreadable file throws into the catch, which clears isMediaPlayer.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion clears the guard, so the next tap can play.
                        isMediaPlayer = false;
                    }
                });
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Throwable e) {
            isMediaPlayer = false;
            Log.e(TAG, "MediaPlayerPlay: " + e.getMessage());
        }
    }


    /**
     * 下载音频文件
     */
    private void downloadMp3(String duwnloadurl) {
        // Downloads the URL into the external voice folder under its last path segment. If that
        // URL is the pending voice message's path, the clip is played and the pending entry
        // cleared; downloads of other URLs, such as those started when messages are added, only
        // save the file.
        OkHttpUtils
                .get()
                .url(duwnloadurl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/voice", duwnloadurl.substring(duwnloadurl.lastIndexOf("/") + 1)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + call);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e(TAG, "====onResponse:== " + response);
                        // Matching the URL stops an older download from playing a clip other than
                        // the last one tapped.
                        if (pendingVoice != null && duwnloadurl.equals(pendingVoice.getMediaFilePath())) {
                            MediaPlayerPlay(pendingVoice);
                            pendingVoice = null;
                        }
                    }
                });
    }

    /**
     * 下载图片文件
     */
    private void downloadPhoto(String duwnloadurl) {
        // Saves an image into the external photoAll folder under its last path segment, the same
        // local path that history and mHandler give the image message. A failure is only logged.
        String fileName = duwnloadurl.substring(duwnloadurl.lastIndexOf("/") + 1);
        OkHttpUtils
                .get()
                .url(duwnloadurl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/photoAll", fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + call);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e(TAG, "====onResponse:== " + response);

                    }
                });
    }

    /**
     * 获取群组消息，和个人聊天
     *
     * @param page_start
     * @param page_size
     * @param mo
     */
    private void imMsgGroupQuery(int page_start, int page_size, final boolean mo) {

        // Asks the server for one page of the conversation keyed by groupId, on an io thread. On
        // the main thread, the page is sorted, mapped to MyMessage items and added at the end of
        // the adapter, and every outcome ends the pull-to-refresh animation.
        Observable.create(new Observable.OnSubscribe<MessageGroupChatResponse>() {
            @Override
            public void call(Subscriber<? super MessageGroupChatResponse> subscriber) {

                String msgids = UUIDUtils.getUUID();
                Object mdatas = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.imMsgGroupQuery("im_msg_group_query", msgids, groupId, page_start, page_size), msgids);
                Log.e(TAG, "====refresh:==== " + JSON.toJSONString(mdatas));
                // A null reply completes without onNext, so onCompleted stops the refresh and the
                // list is unchanged.
                if (mdatas == null) {
                    subscriber.onCompleted(); // ends the refresh on the main thread
                    return;
                }
                if (mdatas != null) {
                    // fastjson maps the reply string onto MessageGroupChatResponse; an exception
                    // thrown here goes to onError, which also stops the refresh.
                    MessageGroupChatResponse mMessage = JSONObject.parseObject(mdatas.toString(), MessageGroupChatResponse.class);
                    subscriber.onNext(mMessage);
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MessageGroupChatResponse>() {

                    @Override
                    public void onCompleted() {
                        mChatView.getPtrLayout().refreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mChatView.getPtrLayout().refreshComplete();
                    }

                    @Override
                    public void onNext(MessageGroupChatResponse mMessageResponse) {
                        final List<MessageDetail> mMessageData = mMessageResponse.getData().getInfos();
                        // Records are put in ascending createtime_str order (pattern yyyy-MM-dd
                        // HH:mm:ss), oldest first. An unparsable time throws
                        // IllegalArgumentException out of the sort.
                        Collections.sort(mMessageData, new Comparator<MessageDetail>() {
                            @SuppressLint("SimpleDateFormat")
                            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            @Override
                            public int compare(MessageDetail o1, MessageDetail o2) {
                                try {
                                    Date dt1 = dateFormat.parse(o1.getCreatetime_str());
                                    Date dt2 = dateFormat.parse(o2.getCreatetime_str());
                                    return dt1.compareTo(dt2);
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }


                            }
                        });
                        Log.e(TAG, "===onNext:=== " + mMessageResponse);
                        if (mMessageResponse.getData() != null && mMessageResponse.getData().getInfos().size() > 0) {

                            List<MyMessage> list = new ArrayList<>();
                            for (int i = 0; i < mMessageResponse.getData().getInfos().size(); i++) {

                                MyMessage sendMessage = null;
                                // Records sent by the logged-in user become SEND_* items with the
                                // user's own avatar; all others become RECEIVE_* items with
                                // senderHead. Content type 1 is text, 2 is an image and 4 is
                                // voice.
                                if (mMessageResponse.getData().getInfos().get(i).getSender().equals(mUserInfo.getId())) {

                                    if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 1) {
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.SEND_TEXT.ordinal());
                                    } else if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 2) {
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.SEND_IMAGE.ordinal());
                                        // Image records start a download into photoAll and point
                                        // the message at the local file there, named after the
                                        // URL's last segment.
                                        downloadPhoto(mMessageResponse.getData().getInfos().get(i).getContent());
                                        String path = Environment.getExternalStorageDirectory().getPath() + "/photoAll/"
                                                + mMessageResponse.getData().getInfos().get(i).getContent().substring(mMessageResponse.getData().getInfos().get(i).getContent().lastIndexOf("/") + 1);
                                        sendMessage.setMediaFilePath(path);

                                    } else if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 4) {
                                        // Voice records keep the remote URL as their media path,
                                        // the key that onMessageClick and downloadMp3 match on,
                                        // with a duration value of 4.
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.SEND_VOICE.ordinal());
                                        sendMessage.setMediaFilePath(mMessageResponse.getData().getInfos().get(i).getContent());
                                        sendMessage.setDuration(4);
                                    }
                                    sendMessage.setUserInfo(new DefaultUser(mMessageResponse.getData().getInfos().get(i).getSender(), mMessageResponse.getData().getInfos().get(i).getSender_name(), mUserInfo.getHeadimg()));
                                    // createtime is parsed as a long and formatted by
                                    // TimeUtil.gethhmm; a non-numeric value throws.
                                    sendMessage.setTimeString(TimeUtil.gethhmm(Long.parseLong(mMessageResponse.getData().getInfos().get(i).getCreatetime())));
                                    sendMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                } else {

                                    if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 1) {
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                                    } else if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 2) {
                                        downloadPhoto(mMessageResponse.getData().getInfos().get(i).getContent());
                                        String path = Environment.getExternalStorageDirectory().getPath() + "/photoAll/"
                                                + mMessageResponse.getData().getInfos().get(i).getContent().substring(mMessageResponse.getData().getInfos().get(i).getContent().lastIndexOf("/") + 1);
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                                        sendMessage.setMediaFilePath(path);
                                    } else if (mMessageResponse.getData().getInfos().get(i).getContent_type() == 4) {
                                        sendMessage = new MyMessage(mMessageResponse.getData().getInfos().get(i).getContent(), IMessage.MessageType.RECEIVE_VOICE.ordinal());
                                        sendMessage.setMediaFilePath(mMessageResponse.getData().getInfos().get(i).getContent());
                                        sendMessage.setDuration(4);
                                    }
                                    sendMessage.setUserInfo(new DefaultUser(mMessageResponse.getData().getInfos().get(i).getSender(), mMessageResponse.getData().getInfos().get(i).getSender_name(), senderHead));
                                    sendMessage.setTimeString(TimeUtil.gethhmm(Long.parseLong(mMessageResponse.getData().getInfos().get(i).getCreatetime())));
                                    sendMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                                }

                                list.add(sendMessage);

                            }
                            // The sorted page is appended through addToEndChronologically, then
                            // the list scrolls to position 0 with the list height mode set to
                            // true.
                            mAdapter.addToEndChronologically(list);
                            mChatView.getPtrLayout().refreshComplete();
                            scrollToBottom(true);
                            Log.e(TAG, "===初始化数据===");
                        } else {
                            mChatView.getPtrLayout().refreshComplete();
                        }
                    }
                });
    }

    /**
     * Forwards the headset plug state to the adapter: for ACTION_HEADSET_PLUG, state 0 means
     * unplugged and 1 means plugged. An intent without a state extra changes nothing.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    //将已发送或已接收的消息加入列表
    private Handler mHandler = new Handler() {
        // Runs on the main looper, as the Handler is created with the activity. It adds a sent or
        // received MessageDetail as a MyMessage at the start of the adapter, with a sound, the
        // sender's name and avatar, and SEND_SUCCEED or RECEIVE_SUCCEED status. Any failure is
        // caught and logged, and the message is then not shown.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_TEXT:
                    try {
                        CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                        MessageDetail detail = (MessageDetail) msg.obj;
                        Log.e(TAG, "===SEND=== " + detail.getContent_type());
                        MyMessage textMessage = null;
                        // Content type 1 is text, 2 is an image shown from photoAll after
                        // downloadPhoto, and 4 is voice, which keeps the remote URL as its path.
                        if (detail.getContent_type() == 1) {
                            textMessage = new MyMessage(detail.getContent(), IMessage.MessageType.SEND_TEXT.ordinal());
                        } else if (detail.getContent_type() == 2) {
                            textMessage = new MyMessage(detail.getContent(), IMessage.MessageType.SEND_IMAGE.ordinal());
                            downloadPhoto(detail.getContent());
                            Thread.sleep(1000);
                            String path = Environment.getExternalStorageDirectory().getPath() + "/photoAll/"
                                    + detail.getContent().substring(detail.getContent().lastIndexOf("/") + 1);
                            textMessage.setMediaFilePath(path);

                        } else if (detail.getContent_type() == 4) {
                            textMessage = new MyMessage(detail.getContent(), IMessage.MessageType.SEND_VOICE.ordinal());
                            textMessage.setMediaFilePath(detail.getContent());
                            textMessage.setDuration(4);

                        }
                        // Any mp3 content is fetched into the voice folder ahead of playback.
                        if (detail.getContent().contains("mp3")) {
                            downloadMp3(detail.getContent());
                        }
                        textMessage.setUserInfo(new DefaultUser(detail.getSender(), detail.getSender_name(), detail.getSender_headimg()));
                        textMessage.setTimeString(TimeUtil.gethhmm(Long.parseLong(detail.getCreatetime())));
                        textMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        // addToStart puts the message at position 0, the end that scrollToBottom
                        // scrolls to; the second argument is the adapter's scroll flag.
                        mAdapter.addToStart(textMessage, true);
                    } catch (Throwable throwable) {
                        Log.e(TAG, throwable.getMessage());
                    }
                    break;
                case RECEIVE_TEXT:
                    try {
                        CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                        MessageDetail detail = (MessageDetail) msg.obj;
                        Log.e(TAG, "===RECEIVE=== " + detail.getContent_type());
                        MyMessage recieveMessage = null;
                        // Same mapping as SEND_TEXT, but with RECEIVE_* kinds and RECEIVE_SUCCEED
                        // status.
                        if (detail.getContent_type() == 1) {
                            recieveMessage = new MyMessage(detail.getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        } else if (detail.getContent_type() == 2) {
                            recieveMessage = new MyMessage(detail.getContent(), IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                            downloadPhoto(detail.getContent());
                            Thread.sleep(1000);
                            String path = Environment.getExternalStorageDirectory().getPath() + "/photoAll/"
                                    + detail.getContent().substring(detail.getContent().lastIndexOf("/") + 1);
                            recieveMessage.setMediaFilePath(path);
                        } else if (detail.getContent_type() == 4) {
                            recieveMessage = new MyMessage(detail.getContent(), IMessage.MessageType.RECEIVE_VOICE.ordinal());
                            recieveMessage.setMediaFilePath(detail.getContent());
                            recieveMessage.setDuration(4);
                        }
                        if (detail.getContent().contains("mp3")) {
                            downloadMp3(detail.getContent());
                        }
                        // The avatar comes from the incoming record's sender_headimg, unlike
                        // history, which uses senderHead for other users.
                        recieveMessage.setUserInfo(new DefaultUser(detail.getSender(), detail.getSender_name(), detail.getSender_headimg()));
                        recieveMessage.setTimeString(TimeUtil.gethhmm(Long.parseLong(detail.getCreatetime())));
                        recieveMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);

                        mAdapter.addToStart(recieveMessage, true);
                    } catch (Throwable throwable) {
                        Log.e(TAG, throwable.getMessage());
                    }
                    break;
            }
        }
    };
}
