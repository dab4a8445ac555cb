/*
 * Shows a bottom popup with a checkable list of GroupDetailInfo rows and hands the checked entries
 * to a listener when the confirm button is pressed. Callers set it up through the chained setters
 * before the popup is shown, because initPopupContent reads the title, the data and the layout ids
 * when it builds the views. Each checkbox change adds to or removes from groupDetailInfoList. The
 * confirm click passes that same list instance to the listener and then dismisses.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolio.szsports.R;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import org.gartarel.enty.GroupDetailInfo;

public class DropDownBoxCheckAdapter extends BottomPopupView {
    private static final String TAG = "DropDownBoxCheckAdapter";
    int[] iconIds;
    /**
     * Holds the selected groups in check order; binding reads it to restore each checkbox.
     */
    private List<GroupDetailInfo> groupDetailInfoList=new ArrayList<>();
    EasyAdapter<GroupDetailInfo> adapter;
    List<GroupDetailInfo> data;
    String title;
    RecyclerView recyclerView;
    TextView tv_title, btn_cancel;
    protected int bindLayoutId, bindItemLayoutId;
    /**
     * -1 turns row highlighting off; any other value highlights that row in the primary color and
     * lets row clicks move the highlight.
     */
    int checkedPosition = -1;

    public DropDownBoxCheckAdapter bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }
    public DropDownBoxCheckAdapter bindItemLayout(int itemLayoutId) {
        this.bindItemLayoutId = itemLayoutId;
        return this;
    }
    public DropDownBoxCheckAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        // Zero means no custom layout was bound, so the default bottom-popup layout is used.
        return bindLayoutId == 0 ? R.layout.popwin_bottomcomm : bindLayoutId;
    }
    /**
     * Builds the list over data, so setStringData must have been called before the popup is shown.
     */
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView =  findViewById(com.luck.picture.lib.R.id.recyclerView);
        tv_title =  findViewById(R.id.tv_title);
        btn_cancel =  findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the live selection list itself, not a snapshot.
                if(selectListener!=null){
                    selectListener.onSelectGroup(groupDetailInfoList);
                }
                dismiss();
            }
        });
        if (tv_title != null) {
            // A null or empty title hides the title view instead of showing blank text.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setText(title);
            }
        }

            // The cancel button is relabelled and acts as the confirm action.
            btn_cancel.setText("确认");


        (adapter = new EasyAdapter<GroupDetailInfo>(data,
                bindItemLayoutId == 0 ? R.layout.popwin_bottomitem_check : bindItemLayoutId) {
            @Override
            protected void bind(ViewHolder holder, GroupDetailInfo groupDetailInfo, int position) {
                holder.setText(R.id.tv_text, groupDetailInfo.getChannel_name());
                // With highlighting off, the text keeps the color the row layout defines.
                if (checkedPosition != -1) {
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(position == checkedPosition ? XPopup.getPrimaryColor() : getResources().getColor(R.color._xpopup_title_color));
                }
                // Hides the divider only under the last row; for example, with 4 items that is the
                // row at position 3.
                holder.getView(R.id.xpopup_divider).setVisibility(position == data.size() - 1 ? INVISIBLE : VISIBLE);
                CheckBox checkBox = holder.getView(R.id.checkBox);
                // a recycled row shows this item's own state, without telling the old listener
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(groupDetailInfoList.contains(groupDetailInfo));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            Log.e(TAG, "onCheckedChanged:1111"+groupDetailInfo.getChannel_id());
                            // Binding sets the checkbox state before this listener is attached, so
                            // binding itself never reaches this add.
                            groupDetailInfoList.add(groupDetailInfo);
                        }else {
                            Log.e(TAG, "onCheckedChanged:2222 "+groupDetailInfo.getChannel_id());
                            try {
                                if(groupDetailInfoList!=null && groupDetailInfoList.size()>0){
                                    // Removes every entry with the same channel id rather than
                                    // only this object, and i-- re-checks the slot that shifted
                                    // down; for example, with ids [a, a, b], unchecking a clears
                                    // both a entries.
                                    for (int i = 0; i <groupDetailInfoList.size() ; i++) {
                                        if(groupDetailInfoList.get(i).getChannel_id().equals(groupDetailInfo.getChannel_id())){
                                            groupDetailInfoList.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // A failure during removal, such as a listed entry with a null
                                // channel id, is only logged, and entries removed before it stay
                                // removed.
                                Log.e(TAG, e.getMessage());
                            }
                        }

                    }
                });
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks move the highlight only when it was enabled through setCheckedPosition;
                // the whole list is refreshed so the previous row loses its color.
                if (checkedPosition != -1) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    public void setOnCheckedChangeListener(onCheckedChangeListener onLongClickListener) {
        this.onCheckedChangeListener = onLongClickListener;
    }
    onCheckedChangeListener  onCheckedChangeListener;
    public interface  onCheckedChangeListener {
        public void onCheckedChangeListenerQuey(GroupDetailInfo groupDetailInfo);

    }


    /**
     * datas becomes the adapter's backing list directly, and the divider check reads its size.
     */
    public DropDownBoxCheckAdapter setStringData(String title, List<GroupDetailInfo> datas, int[] iconIds) {
        this.title = title;
        this.data = datas;
        this.iconIds = iconIds;
        return this;
    }
    private OnBottomSelectGroupListener selectListener;

    /**
     * 设置分组选择确认监听
     */
    public DropDownBoxCheckAdapter setOnBottomSelectListener(OnBottomSelectGroupListener listener) {
        this.selectListener = listener;
        return this;
    }

    public interface OnBottomSelectGroupListener {
        void onSelectGroup(List<GroupDetailInfo> groupDetailInfoList);

    }
    /**
     * Pass a row index to start highlighting at that row, or -1 to keep highlighting off.
     */
    public DropDownBoxCheckAdapter setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }
}
