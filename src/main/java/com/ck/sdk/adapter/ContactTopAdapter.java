/*
 * Shows Contactsinfo names in a row list and colors each by its type: type 0 uses colorPrimary and
 * type 1 uses logtext.
 */
package com.ck.sdk.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ck.sdk.enty.Contactsinfo;
import com.velvolio.szsports.R;

public class ContactTopAdapter extends BaseQuickAdapter<Contactsinfo, BaseViewHolder> {

        Context mContext;

    public ContactTopAdapter(Context context) {
        super(R.layout.item_con_top);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contactsinfo mdata) {

    }
    /**
     * Binding happens here instead of in the empty convert. The size check skips binding when the
     * list is empty, and a type other than 0 or 1 sets only the name, with no color.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if(getData().size()>0){
            final Contactsinfo mdata = getItem(position);
            holder.setText(R.id.tv_name,mdata.getName());
            if(mdata.getType()==0){
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.colorPrimary));
            }else if(mdata.getType()==1){
                holder.setTextColor(R.id.tv_name,  mContext.getResources().getColor(R.color.logtext));
            }
        }
    }

}
