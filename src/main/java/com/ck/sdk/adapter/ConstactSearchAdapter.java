/*
 * Binds ContactMembers into search result rows. Each row shows an avatar, name, account and an
 * online or offline icon, and its video, audio, message and collect controls pass the row's member
 * to an OnItemClickListener. The member's kind decides which of the video, audio and message
 * controls stay visible. setOnItemClickListeners must be called before any row control is tapped,
 * because the click handlers call the listener without a null check.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ck.sdk.enty.ContactMembers;
import com.ck.sdk.utils.ImageLoaderUtils;
import com.velvolio.szsports.R;

public class ConstactSearchAdapter extends BaseQuickAdapter<ContactMembers, BaseViewHolder> {
    Context mContext;

    private int checkedPosition;

    public void setCheckedPosition(int index) {
        this.checkedPosition = index;
        notifyDataSetChanged();
    }

    public ConstactSearchAdapter(Context context) {
        super(R.layout.item_conuser);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMembers mdata) {
        // Kind "3" hides audio and message but keeps video. Kind "15" hides all three. INVISIBLE
        // keeps their space so the row layout does not shift. A recycled row shows all three first.
        helper.getView(R.id.tv_video).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_audio).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
        if("3".equals(mdata.getKind())) {
            helper.getView(R.id.tv_audio).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_message).setVisibility(View.INVISIBLE);
        }else if("15".equals(mdata.getKind())) {
            //不接收消息和音视频
            helper.getView(R.id.tv_video).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_audio).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_message).setVisibility(View.INVISIBLE);
        }
        ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.userhead),mdata.getHeadimg());

        ((TextView) helper.getView(R.id.id_name)).setText(mdata.getName());
        ((TextView) helper.getView(R.id.id_phone)).setText(mdata.getAccount());
        // Listeners are set again on every bind, so a recycled row reports its current member, not
        // the one it showed before.
        helper.getView(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onvideoItemClick(mdata);
            }
        });
        helper.getView(R.id.tv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onphoneItemClick(mdata);
            }
        });
        helper.getView(R.id.tv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onmessageItemClick(mdata);
            }
        });
        // The collect control is never hidden by kind.
        helper.getView(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.oncollectItemClick(mdata);
            }
        });

        // Status 0 shows the online icon; any other value, such as 1 or -1, shows the offline
        // icon. Both branches set the background, so a recycled row does not keep the previous
        // icon.
        if(mdata.getNow_extension_status()==0){
            ((ImageView) helper.getView(R.id.line_statiu)).setBackgroundResource(R.drawable.ic_online);
        }else {
            ((ImageView) helper.getView(R.id.line_statiu)).setBackgroundResource(R.drawable.ic_offline);
        }

    }


    /**
     * Single receiver for all four row actions; null until setOnItemClickListeners is called.
     */
    OnItemClickListener monItemClickListener;

    //item点击监听
    public interface OnItemClickListener {
        void onvideoItemClick(ContactMembers bean);

        void onphoneItemClick(ContactMembers bean);

        void onmessageItemClick(ContactMembers bean);
        void oncollectItemClick(ContactMembers bean);
    }

    public void setOnItemClickListeners(OnItemClickListener onItemClickListeners) {
        this.monItemClickListener = onItemClickListeners;
    }
}
