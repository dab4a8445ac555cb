/*
 * A bottom popup that lists GroupDetailInfo items by channel name and reports the one tapped.
 * Callers configure it through the chained setters (layouts, title and data, listener, checked
 * position) before it is shown, because initPopupContent reads those fields once to build the
 * title, the cancel button and an EasyAdapter over the list. A tap passes the position and item to
 * OnBottomSelectGroupListener, moves the highlight when highlighting is on, and dismisses the
 * popup shortly afterwards if autoDismiss is set.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolio.szsports.R;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import org.gartarel.enty.GroupDetailInfo;

public class DropDownBoxAdapter extends BottomPopupView {
    /**
     * Zero means no custom layout: getImplLayoutId falls back to popwin_bottomcomm, and a zero
     * item layout likewise falls back to popwin_bottomitem.
     */
    protected int bindLayoutId;

    protected int bindItemLayoutId;

    RecyclerView recyclerView;
    List<GroupDetailInfo> data;
    String title;
    int[] iconIds;
    TextView tv_title;
    TextView btn_cancel;
    private OnBottomSelectGroupListener selectListener;

    public DropDownBoxAdapter(Context context) {
        super(context);
    }

    public DropDownBoxAdapter bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    public DropDownBoxAdapter bindItemLayout(int layoutId) {
        this.bindItemLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout.popwin_bottomcomm : bindLayoutId;
    }

    /**
     * A value of -1 turns highlighting off: rows keep the layout's text color and taps do not move
     * the mark. Any other value highlights that row in the XPopup primary color. For example, with
     * 2 set, row 2 is primary and every other row uses the title color.
     */
    int checkedPosition = -1;


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The recycler view's id comes from the picture library's R class, so the chosen layout
        // must declare a view with that id.
        recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
        tv_title = findViewById(R.id.tv_title);
        btn_cancel =  findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A layout without tv_title is allowed; an empty or null title hides it.
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) tv_title.setVisibility(GONE);
            else tv_title.setText(title);
        }

        final EasyAdapter<GroupDetailInfo> adapter = new EasyAdapter<GroupDetailInfo>(data, bindItemLayoutId == 0 ? R.layout.popwin_bottomitem : bindItemLayoutId) {

            @Override
            protected void bind(ViewHolder holder, GroupDetailInfo s, int position) {
                holder.setText(R.id.tv_text, s.getChannel_name());
                if (checkedPosition != -1) {
                    ((TextView)holder.getView(R.id.tv_text)).setTextColor(position == checkedPosition ? XPopup.getPrimaryColor() :
                            getResources().getColor(R.color._xpopup_title_color));
                }
                // Hides the divider under the last row; with four items, only row 3 has no
                // divider.
                holder.getView(R.id.xpopup_divider).setVisibility(position == data.size() - 1 ? INVISIBLE : VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(selectListener!=null){
                    selectListener.onSelectGroup(position,adapter.getData().get(position));
                }
                // The mark follows the tap only when highlighting is on, and the whole list is
                // rebound to recolor the old and new rows.
                if (checkedPosition != -1) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                // Dismissal waits 100 ms, until after the listener and highlight update have run,
                // and happens only if the popup's autoDismiss option is set.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(popupInfo.autoDismiss) dismiss();
                    }
                }, 100);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public DropDownBoxAdapter setStringData(String title, List<GroupDetailInfo> data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public DropDownBoxAdapter setOnBottomSelectListener(OnBottomSelectGroupListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public DropDownBoxAdapter setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

    public interface OnBottomSelectGroupListener {
        void onSelectGroup(int position, GroupDetailInfo cgt);
    }
}
