/*
 * Lists the recorded videos kept in the ckappfile folder on external storage and lets the user
 * record a new one or upload or delete an existing one. Refresh scans the folder, splits each file
 * name on "_" into an UploadUser, sorts the list and installs a new adapter; every action that
 * changes the folder clears mUserList and then calls Refresh again. A recording comes back through
 * onActivityResult with request code 909 and is renamed to the scheme
 * account_starttime_time_0.mp4. Uploading runs on an IO thread, registers the uploaded URL with
 * the server, and on success renames the trailing 0 to 1.
 */
package com.ck.sdk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ck.sdk.adapter.UploadVideoAdapter;
import com.ck.sdk.base.BaseActivity;
import com.ck.sdk.enty.UploadUser;
import com.ck.sdk.utils.FileAndroidUtils;
import com.ck.sdk.utils.UploadFile;
import com.velvolio.szsports.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.gartarel.enty.UserInfo;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.FileUtil;
import org.gartarel.utils.SharedPreferenceutil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_submit)
    ImageButton btnSubmit;
    private ListView mListView;
    private UploadVideoAdapter mAdapter;
    private PopupWindow popVideo;
    private PopupWindow popVideoUpload;
    /**
     * Filled only by Refresh, which appends to it, so callers clear it first to avoid duplicate
     * rows.
     */
    private List<UploadUser> mUserList = new ArrayList<>();

    private List<LocalMedia> selectListVideo = new ArrayList<>();
    /**
     * Its pattern contains no "_", so the formatted time stays one field when Refresh splits a
     * file name.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Passed to the camera as its output path and appended to the storage root to form
     * SDCARD_BASE_PATH, the folder Refresh scans.
     */
    private static final String SDCARD_BASE_PATH_CAMERA = "/ckappfile";
    private static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    private static final String SDCARD_BASE_PATH = SDCARD_ROOT_PATH + SDCARD_BASE_PATH_CAMERA;
    private Boolean isSwitch = false;
    private UserInfo mUserInfo;
    /**
     * Taken once when the activity is created, so every video recorded in this instance shares the
     * same second name field.
     */
    private long systime = System.currentTimeMillis();
    private String videoUrl = "";
    private String videoUrlNew = "";

    private static final String TAG = "FileActivity";


    @Override
    public int getRootViewId() {
        return R.layout.activity_upload_video_file;
    }

    /**
     * Refresh must run before the listener is attached, because Refresh is what looks up and
     * assigns mListView.
     */
    @Override
    public void initUI() {
        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
        Refresh();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is an UploadUser from the adapter, which showPopVideoUpload casts back.
                Object itemAtPosition = parent.getItemAtPosition(position);
                Log.e(TAG, "onItemClick: ===" + position + "-id" + id);
                showPopVideoUpload(itemAtPosition);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 请选择视频选择
     */
    private void showPopVideo() {
        // The sheet holds album, camera and cancel entries, but the album entry is hidden, so only
        // recording or cancelling can be chosen.
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog_video, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album_video);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera_video);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel_video);
        mAlbum.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width sheet at
        // the bottom.
        popVideo = new PopupWindow(bottomView, -1, -2);
        // A transparent background together with outside touch and focus lets a tap outside the
        // sheet dismiss it.
        popVideo.setBackgroundDrawable(new ColorDrawable(0));
        popVideo.setOutsideTouchable(true);
        popVideo.setFocusable(true);
        //设置PopupWindow弹出窗体的背景
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the activity while the sheet is shown; the dismiss listener restores full opacity
        // however the sheet closes.
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        popVideo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        //设置PopupWindow弹出窗体动画效果
        popVideo.setAnimationStyle(R.style.main_menu_photo_anim);
        popVideo.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_camera_video://录制视频
                        // The recording is saved under the ckappfile path and returns through
                        // onActivityResult with request code 909.
                        PictureSelector.create(FileActivity.this)
                                .openCamera(PictureMimeType.ofVideo())
                                .setOutputCameraPath(SDCARD_BASE_PATH_CAMERA)// 自定义拍照保存路径
                                .compressWH(1280, 720)
                                .forResult(909);
                        break;

                    case R.id.tv_album_video://相册

                        // Uses the same code 909 as the camera and allows exactly one video.
                        PictureSelector.create(FileActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .forResult(909);
                        break;

                    default:
                        break;
                }
                // Runs after every choice, cancel included, so the sheet always closes.
                closePopupWindowVideo();
            }

        };
        mAlbum.setOnClickListener(clickListener);
        mCamera.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * Opens a bottom sheet for one listed video with upload, delete and cancel entries, dimming
     * the window the same way as showPopVideo.
     */
    private void showPopVideoUpload(Object itemAtPosition) {
        UploadUser uploadUser = (UploadUser) itemAtPosition;
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog_upload, null);
        TextView tvCameraUpload = bottomView.findViewById(R.id.tv_camera_upload);
        TextView tvCameraDelete = bottomView.findViewById(R.id.tv_camera_delete);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel_video);
        popVideoUpload = new PopupWindow(bottomView, -1, -2);
        popVideoUpload.setBackgroundDrawable(new ColorDrawable(0));
        popVideoUpload.setOutsideTouchable(true);
        popVideoUpload.setFocusable(true);
        //设置PopupWindow弹出窗体的背景
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        popVideoUpload.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        //设置PopupWindow弹出窗体动画效果
        popVideoUpload.setAnimationStyle(R.style.main_menu_photo_anim);
        popVideoUpload.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_camera_upload://发送视频
                        // sendVido works asynchronously; the sheet closes at once while the
                        // loading dialog covers the upload.
                        sendVido(uploadUser);
                        break;

                    case R.id.tv_camera_delete://删除视频
                        try {
                            // The file is found by joining SDCARD_BASE_PATH with getZtAll(); a
                            // failed delete is only logged and the list is rebuilt anyway.
                            boolean delete = FileAndroidUtils.delete(SDCARD_BASE_PATH, uploadUser.getZtAll());
                            Log.e(TAG, "删除文件 " + delete);
                        } catch (Exception e) {
                            Log.e(TAG, "onClick: " + e.getMessage());
                        }
                        // Cleared first because Refresh appends to the existing list.
                        mUserList.clear();
                        Refresh();
                        break;

                    default:
                        break;


                }
                closePopupWindowUpload();
            }

        };
        tvCameraUpload.setOnClickListener(clickListener);
        tvCameraDelete.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * Nulls the field after dismissing, so a further call does nothing until the sheet is shown
     * again.
     */
    public void closePopupWindowVideo() {
        if (popVideo != null && popVideo.isShowing()) {
            popVideo.dismiss();
            popVideo = null;
        }
    }

    public void closePopupWindowUpload() {
        if (popVideoUpload != null && popVideoUpload.isShowing()) {
            popVideoUpload.dismiss();
            popVideoUpload = null;
        }
    }

    /**
     * Back finishes the activity; submit opens the recording sheet.
     */
    @OnClick({R.id.btn_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            showPopVideo();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with code 909 is handled; a cancelled recording leaves the
        // folder and the list unchanged.
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (requestCode == 909) {
                // 视频
                List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                selectListVideo.clear();
                selectListVideo.addAll(videos);

                try {
                    // Only the picked file's name is kept, and the rename below looks for it
                    // directly inside SDCARD_BASE_PATH.
                    String newFileName = selectListVideo.get(0).getPath().substring(selectListVideo.get(0).getPath().lastIndexOf("/") + 1);
                    // With account A, start time T and formatted time D the new name is
                    // A_T_D_0.mp4, which Refresh splits into A, T, D and 0.mp4; the final 0 marks
                    // a video not yet uploaded.
                    videoUrlNew = SDCARD_BASE_PATH + "/" + SharedPreferenceutil.getAppAccount() + "_" + systime + "_" + df.format(new Date()) + "_" + 0 + ".mp4";

                    // If the rename throws, the error is logged and the list is still refreshed
                    // from the folder.
                    FileAndroidUtils.renameFile(SDCARD_BASE_PATH + "/" + newFileName, videoUrlNew);
                } catch (Exception e) {
                    Log.e(TAG, "=====" + e.getMessage());
                }
                mUserList.clear();
                Refresh();

            }
        }
    }

    /**
     * Uploads the file first and then reports the returned URL with the user id to the dispatch
     * API in a GET request; both calls run inside the Observable on an IO thread, and the result
     * is delivered on the main thread.
     */
    private void sendVido(final UploadUser uploadUser) {

        // Closed again by onCompleted or onError.
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                String mdatas = null;
                try {
                    NgnEngine.getInstance().getConfigurationService();

                    // The URL returned by the file upload becomes the videoUrl query parameter of
                    // the second request.
                    videoUrl = UploadFile.uploadFile(SDCARD_BASE_PATH + "/" + uploadUser.getZtAll(), "mp4");
                    mdatas = UploadFile.uploadGetHttp(CkHelper.getInstance().getGroupEngine().getUrl()
                            + "/dispatch/api?cmd=videoRecordingAdd&userId=" + mUserInfo.getId() + "&videoUrl=" + videoUrl);

                } catch (Throwable e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e); // onError closes the dialog and says so
                    return;
                }

                // With no answer, mdatas stays null and no item is emitted. onCompleted still
                // runs, so the loading dialog is dismissed.
                if (mdatas != null) {
                    // The response text is parsed with fastjson, and the object is emitted once to
                    // onNext.
                    JSONObject mMessageResponse = JSONObject.parseObject(mdatas.toString());
                    subscriber.onNext(mMessageResponse);
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onNext(JSONObject mObject) {

                try {

                    if (mObject != null) {
                        // Only a res_code of "0" counts as success; the file's trailing 0.mp4 then
                        // becomes 1.mp4, so A_T_D_0.mp4 turns into A_T_D_1.mp4 and Refresh reads
                        // its last field as 1.
                        if (mObject.getString("res_code").equals("0")) {
                            try {
                                FileAndroidUtils.renameFile(SDCARD_BASE_PATH + "/" + uploadUser.getZtAll(),SDCARD_BASE_PATH + "/" + uploadUser.getZtAll().replace("0.mp4","1.mp4"));

                            } catch (Exception e) {
                                Log.e(TAG, "onClick: " + e.getMessage());
                            }
                            // The folder is read again so the renamed file's row shows its new
                            // last field.
                            mUserList.clear();
                            Refresh();
                        }
                    }
                } catch (Throwable e) {

                    Log.e(TAG, e.getMessage());
                }

            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog closes before the failure toast is shown, so a failed upload does not
                // leave the screen blocked.
                dismissLoadingDialog();
                Toast.makeText(FileActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError=" + e.getMessage());
            }
        });


    }

    /**
     * Rebuilds the whole list from the folder and installs a new UploadVideoAdapter on each call,
     * rather than notifying the existing one.
     */
    private void Refresh() {
        try {

            File file = new File(SDCARD_BASE_PATH);
            List<File> files = FileUtil.getFiles(file);
            try {
                // A name with fewer than four "_" fields is not a recorded video and is skipped.
                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        // For A_T_D_0.mp4 the parts are A, T, D and 0.mp4; the UploadUser gets A,
                        // D, then 0 once ".mp4" is removed, then the full name and T.
                        String[] strs = files.get(i).getName().split("[_]");
                        if (strs.length < 4) {
                            continue;
                        }
                        Log.e(TAG, "===文件名称 ===" + files.get(i).getName());
                        mUserList.add(new UploadUser(strs[0], strs[2], strs[3].replaceAll(".mp4", ""), files.get(i).getName(),strs[1]));
                    }
                }
            } catch (Throwable e) {
                Log.e(TAG, "onCreate: " + e.getMessage());
            }
            // Each item's getId() is parsed with the same pattern as df, and o2 is compared
            // against o1, so later times sort first; if either value fails to parse, the pair
            // counts as equal.
            Collections.sort(mUserList, new Comparator<UploadUser>() {
                @Override
                public int compare(UploadUser o1, UploadUser o2) {

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date dt1 = format.parse(o2.getId());
                        Date dt2 = format.parse(o1.getId());
                        if (dt1.getTime() > dt2.getTime()) {
                            return 1;
                        } else if (dt1.getTime() < dt2.getTime()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            // The list view is looked up here, so the first Refresh from initUI is what assigns
            // it.
            mListView = findViewById(R.id.list_view);
            mAdapter = new UploadVideoAdapter(FileActivity.this, mUserList);
            mListView.setAdapter(mAdapter);

        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
