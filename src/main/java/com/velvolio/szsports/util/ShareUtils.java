/*
 * Opens the Umeng share board for a web link. After the user picks a platform, it shares that link
 * to it with a launcher-icon thumbnail and a fixed title and description, then reports the outcome
 * with toasts. getInstance stores the activity in a static field and returns a new instance on
 * each call. As a result, share and the listener use the activity from the latest getInstance
 * call.
 */
package com.velvolio.szsports.util;

import android.widget.Toast;

import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * @desc Umeng 分享工具类
 */

public class ShareUtils {
    private static ShareUtils shareUtils;
    private static BaseActivity mActivity;

    public static ShareUtils getInstance(BaseActivity activity) {
        mActivity = activity;
        shareUtils = new ShareUtils();
        return shareUtils;
    }

    public void share(String url ){

        UMImage thumb =  new UMImage(mActivity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(url);
        web.setTitle("标题");//标题
        web.setThumb(thumb);  //缩略图生成
        web.setDescription("描述");//描述
        //调用分享
        new ShareAction(mActivity)
                .setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    // Runs when a platform icon on the board is tapped; a second ShareAction sends
                    // the prepared web media to just that platform.
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(share_media)

                                .setCallback(shareListener)
                                .share();
                    }
                })
                .open();
    }

    /**
     * Only onResult, onError and onCancel show a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mActivity,"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The toast appends the throwable's message, which can be null and then shows as
            // "null".
            Toast.makeText(mActivity,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();

        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(mActivity,"取消了",Toast.LENGTH_LONG).show();

        }
    };
}
