/*
 * Binds users into RecyclerView rows, showing each one's avatar, name, status icon and up to three
 * action buttons that forward taps to a registered OnItemClickListener. The rows are filled in an
 * onBindViewHolder override that does not call super, so the empty convert method plays no part in
 * them. The name color and the button visibility depend on state read from CkHelper. That state is
 * the saved current group and the logged-in user captured when the adapter was constructed.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ck.sdk.utils.ImageLoaderUtils;
import com.velvolio.szsports.R;

import org.gartarel.enty.UserInfo;
import org.gartarel.sdk.CkHelper;

public class PttUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private static final String TAG = "PttUserAdapter";
    Context mContext;
    private UserInfo mUserInfo;
    private int checkedPosition;

    /**
     * Stores the position and refreshes every row.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public PttUserAdapter(Context context) {
        super(R.layout.item_pttuser);
        this.mContext = context;
        // The logged-in user is read once here, so login info must exist before the adapter is
        // created; it marks which row is the user's own.
        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // Binding is skipped entirely when the list is empty.
        if (getData().size() > 0) {
            UserInfo mdata = getItem(position);
            try {

                ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.view_call_incall_audio_imageView_avatar), mdata.getHeadimg());

                // The name is white only when three things hold: a saved current group exists, the
                // user's last channel id equals that group's channel id, and the user is online in
                // that channel. Every other case shows it grey.
                if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null) {
                    if (TextUtils.equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id(), mdata.getLastchannelid())) {
                        if (mdata.isChannel_online()) {
                            ((TextView) helper.getView(R.id.tv_username)).setText(mdata.getName());
                            ((TextView) helper.getView(R.id.tv_username)).setTextColor(Color.parseColor("#ffffff"));
                        }else {
                            ((TextView) helper.getView(R.id.tv_username)).setText(mdata.getName());
                            ((TextView) helper.getView(R.id.tv_username)).setTextColor(Color.parseColor("#999999"));
                        }
                    }else {
                        ((TextView) helper.getView(R.id.tv_username)).setText(mdata.getName());
                        ((TextView) helper.getView(R.id.tv_username)).setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    ((TextView) helper.getView(R.id.tv_username)).setText(mdata.getName());
                    ((TextView) helper.getView(R.id.tv_username)).setTextColor(Color.parseColor("#999999"));
                }
                // Status 0 shows the online icon; any other value, including a nonzero unknown
                // one, shows the offline icon.
                if (mdata.getNow_extension_status() == 0) {
                    ((ImageView) helper.getView(R.id.line_statiu)).setBackgroundResource(R.drawable.ic_online);
                } else {
                    ((ImageView) helper.getView(R.id.line_statiu)).setBackgroundResource(R.drawable.ic_offline);
                }
                // The user's own row hides all three buttons as INVISIBLE, so the layout keeps
                // their space and the rows stay aligned.
                if (TextUtils.equals(mUserInfo.getId(), mdata.getId())) {
                    ((Button) helper.getView(R.id.tv_video)).setVisibility(View.INVISIBLE);
                    ((Button) helper.getView(R.id.tv_audio)).setVisibility(View.INVISIBLE);
                    ((Button) helper.getView(R.id.tv_message)).setVisibility(View.INVISIBLE);
                } else {
                    Log.e(TAG, "onBindViewHolder: "+mdata.getScope() );
                    // Scopes "3" and "5" show only the video button; any other scope, including
                    // null, shows video, audio and message.
                    if ("3".equals(mdata.getScope())) {
                        ((Button) helper.getView(R.id.tv_video)).setVisibility(View.VISIBLE);
                        ((Button) helper.getView(R.id.tv_audio)).setVisibility(View.INVISIBLE);
                        ((Button) helper.getView(R.id.tv_message)).setVisibility(View.INVISIBLE);
                    } else if ("5".equals(mdata.getScope())) {
                        ((Button) helper.getView(R.id.tv_video)).setVisibility(View.VISIBLE);
                        ((Button) helper.getView(R.id.tv_audio)).setVisibility(View.INVISIBLE);
                        ((Button) helper.getView(R.id.tv_message)).setVisibility(View.INVISIBLE);
                    } else {
                        ((Button) helper.getView(R.id.tv_video)).setVisibility(View.VISIBLE);
                        ((Button) helper.getView(R.id.tv_audio)).setVisibility(View.VISIBLE);
                        ((Button) helper.getView(R.id.tv_message)).setVisibility(View.VISIBLE);
                    }
                }
                ((Button) helper.getView(R.id.tv_video)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners are set on every bind, even for hidden buttons, and call
                        // monItemClickListener directly, so setOnItemClickListeners must be called
                        // before any button can be tapped.
                        monItemClickListener.onvideoItemClick(mdata);
                    }
                });
                ((Button) helper.getView(R.id.tv_audio)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        monItemClickListener.onphoneItemClick(mdata);
                    }
                });
                ((Button) helper.getView(R.id.tv_message)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        monItemClickListener.onmessageItemClick(mdata);
                    }
                });
            } catch (Exception e) {
                // An exception while binding is logged, and the row keeps whatever was set before
                // it failed.
                Log.e(TAG, "onBindViewHolder: " + e.getMessage());
            }
        }
    }

    /**
     * The single receiver for all three button actions; each setOnItemClickListeners call replaces
     * it.
     */
    OnItemClickListener monItemClickListener;

    public void setOnItemClickListeners(OnItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    /**
     * Has one callback per action button, each given the UserInfo of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onvideoItemClick(UserInfo data);

        void onmessageItemClick(UserInfo data);

        void onphoneItemClick(UserInfo data);

    }
}
