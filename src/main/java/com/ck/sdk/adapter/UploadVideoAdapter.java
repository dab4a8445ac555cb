/*
 * Feeds a ListView with upload rows, each showing a user's name, id and whether their video was
 * uploaded. The list is kept by reference, so changes to it appear after the host calls
 * notifyDataSetChanged.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ck.sdk.enty.UploadUser;
import com.velvolio.szsports.R;

import java.util.List;

public class UploadVideoAdapter extends BaseAdapter {
    private List<UploadUser> mUserList;
    private Context mContext;

    public UploadVideoAdapter(Context mContext, List<UploadUser> mUserList) {
        this.mContext = mContext;
        this.mUserList = mUserList;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int i) {
        return mUserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.upload_video_list_item, viewGroup, false);
        TextView mName = mView.findViewById(R.id.tv_name);
        TextView mId = mView.findViewById(R.id.tv_id);
        TextView mzt = mView.findViewById(R.id.tv_zt);
        TextView mAll = mView.findViewById(R.id.tv_all);

        mName.setText(mUserList.get(i).getName());
        mId.setText(mUserList.get(i).getId().toString());
        // Status "0" shows the not-uploaded text; any other value shows the uploaded text.
        if (mUserList.get(i).getZt().equals("0"))
            mzt.setText("未上传");
        else
            mzt.setText("已上传");
        return mView;
    }

}
