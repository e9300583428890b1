/*
 * Shows the first showNum hot goods of an OnlineCateBean as rows with name, monthly sales and old
 * and new price. Taps on the buy button are sent to an outside callback. The goods list is cut
 * once in the constructor, and all later methods read that cut. getView reuses rows via a
 * ViewHolder tag and binds a new OnHotGoodsClickListener holding the bean and position. That
 * listener calls the OnButtonClickListener last set through setOnButtonClickListener, so one must
 * be set before the first tap.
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
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
    private Context context;
    private OnlineCateBean goodsBean;
    private List<HotGoodsBean> hotGoodsList;
	private LayoutInflater inflater;



    public HotGoodsAdapter(Context context, OnlineCateBean goodsBean, int showNum) {
        this.context = context;
        this.goodsBean = goodsBean;
        // showNum has to be between 0 and the size of getHotGoods(), or subList throws
        // IndexOutOfBoundsException. For 6 goods and showNum 3, rows 0 to 2 show goods 0 to 2. The
        // cut is a view over the bean's list, so structural changes there afterwards leave it
        // undefined.
        this.hotGoodsList = goodsBean.getHotGoods().subList(0, showNum);
        inflater = LayoutInflater.from(context);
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
        HotGoodsBean hotGoods = hotGoodsList.get(position);
        // New rows are inflated and their child views stored in a holder. Reused rows fetch that
        // holder from their tag instead of searching the views again.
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
        // The position is captured on every bind, so a recycled row reports the index it shows.
        OnHotGoodsClickListener listener = new OnHotGoodsClickListener(goodsBean, position);
        view.findViewById(R.id.all_restaurant_buy_btn).setOnClickListener(listener);

        // Every text is set on each bind so a recycled row shows only the current item's values.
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
     * Keeps the bean and the bind-time position. The receiver is handed the whole OnlineCateBean
     * and picks the tapped item by position.
     */
    public class OnHotGoodsClickListener implements View.OnClickListener {
        private OnlineCateBean hotGoodsBean;
        private int index;

        public OnHotGoodsClickListener(OnlineCateBean hotGoodsBean, int index) {
            this.hotGoodsBean = hotGoodsBean;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The callback is looked up at tap time, so one set after binding still works. With
            // none set, this throws NullPointerException.
            mButtonClickListener.onButtonClick(hotGoodsBean, index);
        }
    }

    //内部接口
    public interface OnButtonClickListener{
        void onButtonClick(OnlineCateBean bean, int position);
    } 
    
    /**
     * Holds at most one callback. Every call to setOnButtonClickListener replaces it, and null
     * removes it.
     */
    private OnButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

}
