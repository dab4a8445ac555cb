/*
 * Turns messages coded with ConstansDefine values into updates of one PttFragment's title, speaker
 * label, member adapter and progress indicators, applied on the looper the handler was built for.
 * The handler keeps the fragment it was given and writes straight to its groupname, owner and
 * mPttUserAdapter fields. For group changes, exiting, re-entry and the indicators, it calls the
 * fragment's own methods. Member changes come as a whole replacement list, as a single user that
 * is added or updated, or as a single user that is only updated. The network case reads the saved
 * group and temporary-group flag from CkHelper's group engine.
 */
package com.ck.sdk.frament;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.enty.UserInfo;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.ConstansDefine;

/**
 * 对讲实际处理handler
 */
public class PttListenerHandler extends Handler {
    private static final String TAG = "ListenerHandler";
    /**
     * Fragment whose widgets and adapter the cases read and write; supplied by the constructor.
     */
    PttFragment pttFragment;

    public PttListenerHandler(PttFragment pttFragment) {
        this.pttFragment = pttFragment;
    }

    /**
     * Runs on the looper this handler was built for and dispatches on msg.what. Each case casts
     * msg.obj to the type its sender must supply, and only the ENTERPTT and EXITPTT cases catch a
     * mismatch.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ConstansDefine.INTERCOMTAB_CHANNEL_IN_PTT:
                // msg.obj must be a GroupDetailInfo, and its channel name becomes the shown group
                // title.
                GroupDetailInfo info = (GroupDetailInfo) msg.obj;
                pttFragment.groupname.setText(info.getChannel_name());
                Log.e(TAG, "Handler===进入对讲组");
                break;
            // 抢话权 更新成功
            case ConstansDefine.INTERCOMTAB_GET_PTT:
                // The sender passes the new speaker's display text as a String in msg.obj.
                pttFragment.owner.setText((String) msg.obj);
                Log.e(TAG, "Handler===xxx获取话权, 设置话权人=== ");
                break;
            // 释放话权
            case ConstansDefine.INTERCOMTAB_RELEASE_PTT:
                pttFragment.owner.setText("");
                Log.e(TAG, "Handler===xxx释放话权, 设置话权人为空=== ");
                break;
            case ConstansDefine.INTERCOMTAB_UPDATE_MEMBERS:
                // Unchecked cast, so the sender must put a List of UserInfo in msg.obj; the whole
                // list replaces the adapter data, and the update is skipped while the adapter is
                // still null.
                List<UserInfo> muserlist = (List<UserInfo>) msg.obj;
                if (pttFragment.mPttUserAdapter != null) {
                    pttFragment.mPttUserAdapter.setNewData(muserlist);
                }
                Log.e(TAG, "Handler===更新对讲组成员");
                break;
            case ConstansDefine.INTERCOMTAB_UPDATE_CHANNEL_LIST:
                Log.e(TAG, "Handler===刷新频道列表");
                pttFragment.changeGroup();
                break;
            case ConstansDefine.INTERCOMTAB_UPDATE_MEMBERS_NULL:
                // Puts back the default channel label and hands null to the adapter as its new
                // data.
                pttFragment.groupname.setText("频道");
                pttFragment.mPttUserAdapter.setNewData(null);
                Log.e(TAG, "Handler===设置成员列表为空，默认对讲组名称为频道");
                break;

            case ConstansDefine.INTERCOMTAB_ENTERPTT:
                try {
                    Log.e(TAG, "Handler===更新频道成员列表, 有刷新状态，无则新增成员");
                    UserInfo mUserInfoen = (UserInfo) msg.obj;
                    boolean isexit = false;
                    // Linear search by id, where the first entry whose id equals the incoming
                    // user's is replaced in place and the loop stops. For example, with ids [a, b,
                    // c] and incoming b, index 1 is overwritten; with incoming d nothing matches,
                    // so d is appended after c. Any exception thrown here is logged and that
                    // update is dropped.
                    for (int i = 0; i < pttFragment.mPttUserAdapter.getData().size(); i++) {
                        UserInfo muer = pttFragment.mPttUserAdapter.getItem(i);
                        if (muer.getId().equals(mUserInfoen.getId())) {
                            pttFragment.mPttUserAdapter.setData(i, mUserInfoen);
                            isexit = true;
                            break;
                        }
                    }
                    if (!isexit) {
                        pttFragment.mPttUserAdapter.addData(mUserInfoen);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: " + e.getMessage());
                }
                break;
            case ConstansDefine.INTERCOMTAB_EXIT_PTT:
                pttFragment.exitptt();
                Log.e(TAG, "Handler===退出对讲组");
                break;
            case ConstansDefine.INTERCOMTAB_NETWORK:
                // 网络恢复后重新进入当前对讲组
                GroupDetailInfo saved = CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup();
                // Re-entry happens only when msg.obj is Boolean true and a current group was
                // saved; the temporary-group flag is read fresh from the group engine, and false
                // goes as the third argument.
                if ((Boolean) msg.obj && saved != null) {
                    pttFragment.enterIntercomGroup(saved, CkHelper.getInstance().getGroupEngine().isTmpgroup(), false);
                }
                break;
            case ConstansDefine.INTERCOMTAB_EXITPTT:
                try {
                    Log.e(TAG, "Handler===修改频道成员在对讲组中状态，离开对讲组");
                    UserInfo mUserInfoe = (UserInfo) msg.obj;
                    // Unlike ENTERPTT, every entry with a matching id is replaced and nothing is
                    // appended, so a user not in the list is ignored.
                    for (int i = 0; i < pttFragment.mPttUserAdapter.getData().size(); i++) {
                        UserInfo muer = pttFragment.mPttUserAdapter.getItem(i);
                        if (muer.getId().equals(mUserInfoe.getId())) {
                            Log.e(TAG, mUserInfoe.getName() + "==" + mUserInfoe.getAccount());
                            pttFragment.mPttUserAdapter.setData(i, mUserInfoe);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: " + e.getMessage());
                }
                break;
            // The last four cases only show or hide the refresh and loading indicators.
            case ConstansDefine.INTERCOMTAB_SHOW_SWIPE_REFRESH_LAYOUT:
                pttFragment.showSwipeRefreshLayout();
                break;
            case ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT:
                pttFragment.dismissswipeRefreshLayout();
                break;
            case ConstansDefine.INTERCOMTAB_SHOW_LOADING_DIALOG:
                pttFragment.showLoadingDialog();
                break;
            case ConstansDefine.INTERCOMTAB_NO_SHOW_LOADING_DIALOG:
                pttFragment.dismissLoadingDialog();
                break;
            default:
                break;
        }
    }
}
