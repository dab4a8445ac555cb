/*
 * Binds each MessageDetail to a conversation row, showing the other party's avatar and name, a
 * preview of the content, its time and an unread marker. For every row it reads the logged-in user
 * from CkHelper and compares that user's id with the message receiver to decide whether the sender
 * or the receiver fields describe the other party. Tapping or long-pressing a row hands that row's
 * MessageDetail to the listener registered through the matching setter. Any exception during
 * binding is caught and logged, and the row keeps whatever it already showed.
 */
package com.ck.ckims.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ck.sdk.utils.ImageLoaderUtils;
import com.ck.sdk.utils.StringUtils;
import com.velvolio.szsports.R;

import org.gartarel.enty.MessageDetail;
import org.gartarel.enty.UserInfo;
import org.gartarel.sdk.CkHelper;

public class ImGroupAdapter extends BaseQuickAdapter<MessageDetail, BaseViewHolder> {

    private static final String TAG = "ImGroupAdapter";
    Context mContext;
    private UserInfo mUserInfo;
    OnItemClickListener monItemClickListener;
    OnLongClickListener monLongClickListener;
    private int checkedPosition;

    /**
     * Setting the position rebinds every visible row through notifyDataSetChanged.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public ImGroupAdapter(Context context) {
        super(R.layout.item_im_group);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding only runs when the list holds data; with an empty list the row is left
        // untouched.
        if (getData().size() > 0) {
            try {
                final MessageDetail mdata = getItem(position);
                String head;
                // Read again on every bind, so rows follow whoever is logged in at that moment.
                mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
                // When the logged-in user received the message, the other party is the sender,
                // otherwise the receiver; the same test picks the name below.
                if (mUserInfo.getId().equals(mdata.getReceiver())) {
                    head = mdata.getSender_headimg();
                } else {
                    head = mdata.getReceiver_headimg();
                }
                String name;
                if (mUserInfo.getId().equals(mdata.getReceiver())) {
                    name = mdata.getSender_name();
                } else {
                    name = mdata.getReceiver_name();
                }
                // An empty avatar URL skips loading, so the ImageView keeps the image it already
                // had.
                if (StringUtils.isNotEmpty(head)) {

                    ImageLoaderUtils.displayRound(mContext, ((ImageView) holder.getView(R.id.iv_userhead)), head);
                }
                // Content type 1 shows the message text itself; types 2, 3 and 4 show fixed labels
                // for image, video and audio; any other value shows a generic label.
                if (mdata.getContent_type() == 1) {
                    ((TextView) holder.getView(R.id.user_number)).setText(mdata.getContent());
                } else if (mdata.getContent_type() == 2) {
                    ((TextView) holder.getView(R.id.user_number)).setText("[图片]");
                } else if (mdata.getContent_type() == 3) {

                    ((TextView) holder.getView(R.id.user_number)).setText("[视频]");
                } else if (mdata.getContent_type() == 4) {
                    ((TextView) holder.getView(R.id.user_number)).setText("[音频]");
                } else {
                    ((TextView) holder.getView(R.id.user_number)).setText("[其他]");
                }

                ((TextView) holder.getView(R.id.tv_name)).setText(name);
                // A blank time is written as an empty string so a reused row does not keep an
                // older time.
                if (StringUtils.isNotEmpty(mdata.getCreatetime_str())) {
                    ((TextView) holder.getView(R.id.calltime)).setText(mdata.getCreatetime_str());
                } else {

                    ((TextView) holder.getView(R.id.calltime)).setText("");
                }
                if (mdata.isUnread()) {
                    holder.getView(R.id.new_message).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.new_message).setVisibility(View.GONE);
                }

                // A non-empty group name replaces the person's name set above, so this step must
                // come after that setText.
                if (StringUtils.isNotEmpty(mdata.getGroup_name())) {
                    ((TextView) holder.getView(R.id.tv_name)).setText(mdata.getGroup_name());
                }
                LinearLayout mLayout = ((LinearLayout) holder.getView(R.id.linearlayout_im_group));
                // The listeners are set again on every bind, so each one captures this row's mdata
                // and not the item a recycled view showed before.
                mLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        monItemClickListener.onImGroupQuery(mdata);
                    }

                });
                LinearLayout barchLayout_im = ((LinearLayout) holder.getView(R.id.linearlayout_im_group));
                barchLayout_im.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        monLongClickListener.onLongImGroupQuery(mdata);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for the same touch.
                        return true;
                    }
                });
            } catch (Throwable e) {
            	// String.valueOf turns a null message into "null", so Log.e always gets a string.
            	Log.e(TAG, String.valueOf(e.getMessage()));
            }

        }
    }

    /**
     * Left empty because all binding happens in onBindViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageDetail planDto) {

    }

    public interface OnItemClickListener {
        public void onImGroupQuery(MessageDetail uerInfo);
    }

    public interface OnLongClickListener {
        public void onLongImGroupQuery(MessageDetail uerInfo);
    }

    /**
     * The click handlers call this listener directly, so it must be set before a row is tapped.
     */
    public void setOnItemClickListeners(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListeners(OnLongClickListener onLongClickListener) {
        this.monLongClickListener = onLongClickListener;
    }
}
