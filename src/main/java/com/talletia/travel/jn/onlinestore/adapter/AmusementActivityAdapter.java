/*
 * Backs a list view with AmusementBean entries. The count and items come straight from the list
 * given to the constructor. Each row is inflated from the shared hotel-and-amusement item layout
 * and tagged with a ViewHolder for reuse. getView then returns the row without putting any bean
 * data into it.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.AmusementBean;

import java.util.List;

public class AmusementActivityAdapter extends BaseAdapter {
    private Context context;
    private List<AmusementBean> mAmusementBeans;


    /**
     * The caller's list reference is kept, not copied. A null list makes getCount throw.
     */
    public AmusementActivityAdapter(Context context, List<AmusementBean> amunsementList) {
        this.context = context;
        mAmusementBeans = amunsementList;
    }

    @Override
    public int getCount() {
        return mAmusementBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mAmusementBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so a fresh one is inflated and
        // tagged. Otherwise the tag set here earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_onlineshop_hotel_and_amusement_listview_item, null);
            holder = new ViewHolder();


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public class ViewHolder {


    }
}
