/*
 * Shows the first showNum hot goods of one NearHotelAndAmusementBean as list rows, each with name,
 * monthly sales and old and new price. Taps on a row's buy button go to one outside callback. The
 * constructor cuts the bean's item list once, and getCount, getItem and getView read only that
 * cut. Each getView reuses or builds a ViewHolder and attaches a fresh OnHotGoodsClickListener
 * holding the whole bean and the row position. That listener calls whichever OnButtonClickListener
 * was last given to setOnButtonClickListener, so one must be set before the first tap.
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

public class AmusementHotGoodsAdapter extends BaseAdapter {
    private Context context;
    private NearHotelAndAmusementBean goodsBean;
    private List<HotGoodsBean> hotGoodsList;

    /**
     * showNum must lie between 0 and the size of getItemHotGoods(), or subList throws
     * IndexOutOfBoundsException. For a list of 5 and showNum 3 the rows are items 0, 1 and 2. The
     * cut is a view backed by the bean's list, so adding or removing items there afterwards leaves
     * its behaviour undefined.
     */
    public AmusementHotGoodsAdapter(Context context, NearHotelAndAmusementBean goodsBean, int showNum) {
        this.context = context;
        this.goodsBean = goodsBean;
        hotGoodsList = goodsBean.getItemHotGoods().subList(0, showNum);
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
        // Only a newly inflated row has its child views looked up. A recycled row reuses the
        // holder kept in its tag, which saves the findViewById calls.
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
        // The click listener is set on every bind, so a recycled row reports the position it shows.
        OnHotGoodsClickListener listener = new OnHotGoodsClickListener(goodsBean, position);
        view.findViewById(R.id.all_restaurant_buy_btn).setOnClickListener(listener);

        // All four texts are overwritten on each bind, so a recycled row never keeps the previous
        // item's values.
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
     * Captures the bean and position at bind time. The callback receives the whole bean, not the
     * single item, so the receiver has to index the bean's hot goods with the position itself.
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
            // mButtonClickListener is read at tap time, so a callback set after the rows were
            // drawn still receives taps. A tap before any callback is set throws
            // NullPointerException.
            mButtonClickListener.onButtonClick(hotGoodsBean, index);
        }
    }

    //内部接口
    public interface OnButtonClickListener {
        void onButtonClick(NearHotelAndAmusementBean bean, int position);
    }

    /**
     * Only one callback is held. Each call to setOnButtonClickListener replaces the previous one,
     * and passing null removes it.
     */
    private OnButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }
}
