/*
 * Lists restaurants from a list of BaseInfo and tolerates a null list by reporting zero rows.
 * getView binds the name and trimmed address. It computes the distance text with
 * ToolsUtils.getDisplayDistance from the coordinates given at construction and the bean's own
 * latitude and longitude. It loads a cover image from a fixed server base plus the bean's path.
 * The class also implements OnlineshopCateAdapter.OnButtonClickListener and relays buy-button
 * clicks unchanged to an OnButtonClickTransListener. FoodOnItemClickListener relays item clicks to
 * an OnMarketRestaurantCateListener together with the bean it captured.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToolsUtils;

import java.util.List;

public class OnlineMarketRestaurantListViewAdapter extends BaseAdapter implements OnlineshopCateAdapter.OnButtonClickListener {
    private static final String TAG = OnlineMarketRestaurantListViewAdapter.class.getName();
    private List<BaseInfo> mOnlineshopBeanList;
    private Context context;
    private OnlineshopCateAdapter mOnlineshopCateAdapter;
    private OnMarketRestaurantCateListener mOnMarketRestaurantCateListener;
    private OnButtonClickTransListener onButtonClickTransListener ;
    /**
     * The reference point for every row's distance. It is set only in the constructor, so
     * updateList keeps the old origin.
     */
    private double la;
    private double lo;

    public void setOnMarketRestaurantCateListener(OnMarketRestaurantCateListener onFoodCateListener) {
        mOnMarketRestaurantCateListener = onFoodCateListener;
    }
    public void setOnButtonClickTransListener(OnButtonClickTransListener listener) {
        onButtonClickTransListener = listener;
    }

    public OnlineMarketRestaurantListViewAdapter(Context context, List<BaseInfo> mOnlineshopBeanList, double la, double lo) {
        this.context = context;
        this.la = la;
        this.lo = lo;
        this.mOnlineshopBeanList = mOnlineshopBeanList;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the list view does not call getView, which reads the
        // list without a null check.
        return mOnlineshopBeanList == null ? 0 : mOnlineshopBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOnlineshopBeanList == null ? null : mOnlineshopBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mOnlineshopBeanList == null ? 0 : position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        BaseInfo onlineshopBean = mOnlineshopBeanList.get(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.onlineshop_cate_restaurant_listview_item,
                    null);
            holder = new ViewHolder();
            holder.cateShopName = (TextView) view.findViewById(R.id.onlineshop_restaurantName_txt);
            holder.cateShopAddress = (TextView) view.findViewById(R.id.cate_place_txt);
            holder.cateRange = (TextView) view.findViewById(R.id.distance_for_catePlace);
            holder.mRestaurantImage = (ImageView) view.findViewById(R.id.online_store_restaurant_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.cateShopName.setText(onlineshopBean.getName());
        Log.e("aaaaaaaaaaaaaaaaaaaa",onlineshopBean.getName());
        // trim is called on the address, so getAddress must not return null here.
        holder.cateShopAddress.setText(onlineshopBean.getAddress().trim());
        Log.e("bbbbbbbbbbbbbbbbbbbbbb",onlineshopBean.getAddress());
        // The origin is the adapter's la/lo, and the target is the bean's getLatitude and
        // getLontitude. The returned string is shown as it is.
        String distanceStr = ToolsUtils.getDisplayDistance(la, lo, onlineshopBean.getLatitude(), onlineshopBean.getLontitude());
        holder.cateRange.setText(distanceStr);
        // The cover path is appended to the fixed server base without an emptiness check. An empty
        // path therefore requests the base address itself.
        ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + onlineshopBean.getConverImageUrl(), holder.mRestaurantImage, ImageView.ScaleType.CENTER_CROP);

        return view;
    }

    @Override
    public void onButtonClick(OnlineCateBean mOnlineCateBean, int index) {
        // Forwards the OnlineCateBean and the hot-goods index unchanged.
        // setOnButtonClickTransListener must have been called before any OnlineshopCateAdapter
        // that has this adapter as its listener reports a click.
        onButtonClickTransListener.onButtonTransListener(mOnlineCateBean,index);
    }

    public class ViewHolder {
        private TextView cateShopName;
        private TextView cateShopType;
        private TextView cateType;
        private TextView cateShopAddress;
        private TextView cateRange;
        private TextView catePrice;
        private TextView mPriceUnit;
        private TextView catePraiseNum;
        private ListView cateGoods;
        private ImageView mRestaurantImage;
    }

    /**
     * Captures one OnlineCateBean at construction. Each item click logs it and passes that bean,
     * with the clicked row's position, to mOnMarketRestaurantCateListener, which must already be
     * set.
     */
    private class FoodOnItemClickListener implements AdapterView.OnItemClickListener {
        private OnlineCateBean bean;

        private FoodOnItemClickListener(OnlineCateBean bean) {
            this.bean = bean;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LOG.i(TAG, bean.getCateShopName() + "/position=" + position);
            mOnMarketRestaurantCateListener.onMarketRestaurantCateItemClick(bean, position);
        }
    }

    public void updateList(List<BaseInfo> mOnlineshopBeanList) {
        // Accepts null, which getCount and getItem treat as an empty list; notifyDataSetChanged
        // triggers the rebind.
        this.mOnlineshopBeanList = mOnlineshopBeanList;
        notifyDataSetChanged();
    }
    public interface OnMarketRestaurantCateListener {
        public void onMarketRestaurantCateItemClick(OnlineCateBean bean, int pos);
    }
    public interface OnButtonClickTransListener {
        public void onButtonTransListener(OnlineCateBean hotGoodsBean, int pos);
    }
}
