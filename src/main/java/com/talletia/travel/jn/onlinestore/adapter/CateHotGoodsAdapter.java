/*
 * Shows the first showNum hot goods of one OnlineCateBean as list rows with image, name, monthly
 * sales and old and new price. Taps on a row's buy button are forwarded to a single outside
 * callback. The constructor takes a fixed cut of the bean's hot goods, and every other method
 * reads only that cut. getView recycles rows through a ViewHolder tag, loads the image through the
 * shared ImageManager, and attaches a new OnHotGoodsClickListener per bind. On a tap, that
 * listener calls the OnButtonClickListener last passed to setOnButtonClickListener, so a callback
 * must be set before rows can be tapped.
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
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class CateHotGoodsAdapter extends BaseAdapter {
    private Context context;
    private OnlineCateBean goodsBean;
    private List<HotGoodsBean> hotGoodsList;


    public CateHotGoodsAdapter(Context context, OnlineCateBean goodsBean, int showNum) {
        this.context = context;
        this.goodsBean = goodsBean;
        // showNum must be from 0 to the size of getHotGoods(), or subList throws
        // IndexOutOfBoundsException. With 4 goods and showNum 2, rows 0 and 1 show goods 0 and 1.
        // The cut stays backed by the bean's list, so structural changes to that list afterwards
        // make reads through it undefined.
        this.hotGoodsList = goodsBean.getHotGoods().subList(0, showNum);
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

        CateHotGoodsAdapter.ViewHolder holder = null;
        HotGoodsBean hotGoods = hotGoodsList.get(position);
        // Child views are looked up only when a row is newly inflated. A recycled row gets them
        // back from the holder stored in its tag.
        if (view == null) {
            holder = new CateHotGoodsAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.onlineshop_buygoods_listview_item, null);
            holder.goodsImage = (ImageView) view.findViewById(R.id.shou_cate_img);
            holder.goodsName = (TextView) view.findViewById(R.id.food_name_txt);
            holder.goodsMonthSales = (TextView) view.findViewById(R.id.sale_count);
            holder.goodsOldPrice = (TextView) view.findViewById(R.id.buy_original_price_txt);
            holder.goodsNewPrice = (TextView) view.findViewById(R.id.buy_now_Price_txt);

            view.setTag(holder);

        } else {
            holder = (CateHotGoodsAdapter.ViewHolder) view.getTag();
        }
        // Made on every bind, so after recycling the click reports the position now shown.
        CateHotGoodsAdapter.OnHotGoodsClickListener listener = new CateHotGoodsAdapter.OnHotGoodsClickListener(goodsBean, position);
        view.findViewById(R.id.all_restaurant_buy_btn).setOnClickListener(listener);

        // The image is requested on every bind, so a recycled row's image view is pointed at the
        // current item's image. FIT_XY stretches the picture to fill the view without keeping its
        // aspect ratio.
        ImageManager.getInstance().displayImage(hotGoods.getGoodsImage(), holder.goodsImage, ImageView.ScaleType.FIT_XY);
        // Each text is rewritten on every bind so no value from a row's earlier item survives
        // recycling.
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
     * Holds the bean and the position captured at bind time. The receiver gets the whole
     * OnlineCateBean and must look up the tapped item by the position.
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
            // The callback field is read when the tap happens, not when the row is bound. If no
            // callback has been set, this throws NullPointerException.
            mButtonClickListener.onButtonClick(hotGoodsBean, index);
        }
    }

    //内部接口
    public interface OnButtonClickListener{
        void onButtonClick(OnlineCateBean bean, int position);
    } 
    
    /**
     * A single slot: each call to setOnButtonClickListener overwrites it, and null empties it.
     */
    private OnButtonClickListener mButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }
}
