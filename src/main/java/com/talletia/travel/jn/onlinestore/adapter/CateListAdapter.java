/*
 * Lists BaseInfo entries as restaurant rows with name, address, distance text and a cover image.
 * The caller can swap the whole list through updateList. getCount, getItem and getItemId treat a
 * null list as empty, so the adapter can be created before data arrives and filled later. getView
 * reuses rows through a ViewHolder tag and rewrites every field on each bind.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class CateListAdapter extends BaseAdapter {
    private static final String TAG = CateListAdapter.class.getName();
    private Context context;
    private List<BaseInfo> mCateListInfo;
    private double la;
    private double lo;


    /**
     * The list reference may be null. getCount then reports 0, so the list view asks for no rows.
     */
    public CateListAdapter(Context context, List<BaseInfo> mOnlineCateList, double la, double lo) {
        this.context = context;
        this.mCateListInfo = mOnlineCateList;
        this.la = la;
        this.lo = lo;
    }

    @Override
    public int getCount() {
        // Reporting 0 for a null list keeps getView, which does not check for null, from ever
        // being called on it.
        return mCateListInfo == null ? 0 : mCateListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mCateListInfo == null ? null : mCateListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mCateListInfo == null ? 0 : position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseInfo mInfo = mCateListInfo.get(i);
        ViewHolder holder = null;
        // Only a freshly inflated row has its four child views looked up. Reused rows read them
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.onlineshop_cate_restaurant_listview_item, null);
            holder = new ViewHolder();
            holder.mRestaurantName = (TextView) view.findViewById(R.id.onlineshop_restaurantName_txt);
            holder.mRestaurantAddress = (TextView) view.findViewById(R.id.cate_place_txt);
            holder.mRestaurantDistence = (TextView) view.findViewById(R.id.distance_for_catePlace);
            holder.mShowPic = (ImageView) view.findViewById(R.id.online_store_restaurant_image);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.mRestaurantName.setText(mInfo.getName());
        holder.mRestaurantAddress.setText(mInfo.getAddress());
        // A missing distance or the exact string "0" shows a fixed placeholder text instead. Null
        // is checked first so equals is never called on null. Any other string is shown as it
        // comes.
        if (mInfo.getDistance() == null || mInfo.getDistance().equals("0")) {
            holder.mRestaurantDistence.setText("未知距离");
        } else {
            holder.mRestaurantDistence.setText(mInfo.getDistance());
        }
        // The bean's cover path is appended to a fixed server prefix to build the full image URL.
        // CENTER shows the picture unscaled in the middle of the view.
        ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + mInfo.getConverImageUrl(), holder.mShowPic, ImageView.ScaleType.CENTER);

        return view;
    }

    /**
     * Swaps in the new list reference, null included. notifyDataSetChanged makes the list view
     * query the count and rows again.
     */
    public void updateList(final List<BaseInfo> mOnlineCateList) {
        mCateListInfo = mOnlineCateList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private TextView mRestaurantName, mRestaurantAddress, mRestaurantDistence;
        private ImageView mShowPic;
    }
}
