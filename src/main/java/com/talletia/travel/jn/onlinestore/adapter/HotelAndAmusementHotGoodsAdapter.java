/*
 * Turns the first showNum hot goods of one NearHotelAndAmusementBean into list rows showing name,
 * monthly sales and old and new price. A tap on a row's buy button is handed to one outside
 * callback. The constructor fixes that cut of the item list, and getCount, getItem and getView use
 * only the cut. getView reuses rows through a ViewHolder tag and attaches a fresh
 * OnHotGoodsClickListener carrying the bean and row position. That listener forwards to the
 * OnButtonClickListener most recently given to setOnButtonClickListener, which must exist before
 * the first tap.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;

import java.util.List;

public class HotelAndAmusementHotGoodsAdapter extends BaseAdapter {
    private Context context;
    private NearHotelAndAmusementBean goodsBean;
    private List<HotGoodsBean> hotGoodsList;

    public HotelAndAmusementHotGoodsAdapter(Context context, NearHotelAndAmusementBean goodsBean, int showNum) {
        this.context = context;
        this.goodsBean = goodsBean;
        // showNum must be from 0 up to the size of getItemHotGoods(), or subList throws
        // IndexOutOfBoundsException. With 5 goods and showNum 2, the rows are goods 0 and 1. The
        // result stays backed by the bean's list, so adding or removing items there later makes it
        // undefined.
        this.hotGoodsList = goodsBean.getItemHotGoods().subList(0, showNum);
    }

    @Override
    public int getCount() {
        return hotGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        final HotGoodsBean hotGoods = hotGoodsList.get(position);
        // A new row is inflated and its child views saved in a holder. A reused row gets the
        // holder back from its tag without searching its views.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.onlineshop_buygoods_listview_item, null);
            holder.goodsImage = (ImageView) view.findViewById(R.id.shou_cate_img);
            holder.goodsName = (TextView) view.findViewById(R.id.food_name_txt);
            holder.goodsMonthSales = (TextView) view.findViewById(R.id.sale_count);
            holder.goodsOldPrice = (TextView) view.findViewById(R.id.buy_original_price_txt);
            holder.goodsNewPrice = (TextView) view.findViewById(R.id.buy_now_Price_txt);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Bound on every call, so after recycling the reported index is the row shown.
        OnHotGoodsClickListener listener = new OnHotGoodsClickListener(goodsBean, position);
        view.findViewById(R.id.all_restaurant_buy_btn).setOnClickListener(listener);

        // All texts are reassigned on each bind, so recycling never leaves an earlier item's
        // values in the row.
        holder.goodsName.setText(hotGoods.getGoodsName());
        holder.goodsMonthSales.setText(hotGoods.getMouthSales());
        holder.goodsOldPrice.setText(hotGoods.getPriceOld());
        holder.goodsNewPrice.setText(hotGoods.getPriceNew());

        return view;
    }

    public class ViewHolder {
        private ImageButton buyButton;
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsMonthSales;
        private TextView goodsOldPrice;
        private TextView goodsNewPrice;
    }

    /**
     * Stores the bean and the position as they were at bind time. The callback gets the whole bean
     * and must pick the tapped item from it by position.
     */
    public class OnHotGoodsClickListener implements View.OnClickListener {
        private NearHotelAndAmusementBean hotGoodsBean;
        private int index;

        public OnHotGoodsClickListener(NearHotelAndAmusementBean hotGoodsBean, int index) {
            this.hotGoodsBean = hotGoodsBean;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The callback field is read at tap time, so setting it after the rows appear still
            // takes effect. If it was never set, this throws NullPointerException.
            mButtonClickListener.onButtonClick(hotGoodsBean, index);
        }
    }

    //内部接口
    public interface OnButtonClickListener {
        void onButtonClick(NearHotelAndAmusementBean bean, int position);
    }

    /**
     * One callback slot: setOnButtonClickListener overwrites it each time, and null clears it.
     */
    private OnButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

}
