/*
 * Shows up to two hot goods from one OnlineCateBean as a small list. The constructor picks the
 * goods, and getView binds the image, prices, name and monthly sales for each. Each row's buy
 * button gets a new BuyCateButtonListener that carries the whole OnlineCateBean and that row's
 * position. Its onClick hands both to the OnButtonClickListener set through
 * setOnButtonClickListener; OnlineMarketRestaurantListViewAdapter is one implementer. Item clicks
 * only print the position.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class OnlineshopCateAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<HotGoodsBean> hotGoodsList;
    private OnButtonClickListener mButtonClickListener;
    private OnlineCateBean mHotGoodsBean;

    public OnlineshopCateAdapter(Context context, OnlineCateBean mHotGoodsBean) {
        this.context = context;
        this.mHotGoodsBean = mHotGoodsBean;
        // Show at most the first two hot goods
        if (mHotGoodsBean.getHotGoods().size() > 2) {
            // With five goods, subList(0, 2) keeps positions 0 and 1. With two or fewer, the
            // bean's own list is used. subList returns a view backed by the bean's list, so later
            // structural changes to that list make this one fail on access.
            this.hotGoodsList = mHotGoodsBean.getHotGoods().subList(0, 2);
        } else {
            this.hotGoodsList = mHotGoodsBean.getHotGoods();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.mButtonClickListener = buttonClickListener;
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
    public View getView(int pos, View view, ViewGroup viewGroup) {
        HotGoodsBean hotGoods = hotGoodsList.get(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.onlineshop_buygoods_listview_item, null);
            holder = new ViewHolder();
            holder.mImageButton = (ImageButton) view.findViewById(R.id.all_restaurant_buy_btn);
            holder.goodsImage = (ImageView) view.findViewById(R.id.shou_cate_img);
            holder.priceOld = (TextView) view.findViewById(R.id.food_name_txt);
            holder.goodsName = (TextView) view.findViewById(R.id.buy_now_Price_txt);
            holder.priceNew = (TextView) view.findViewById(R.id.buy_original_price_txt);
            holder.mouthSales = (TextView) view.findViewById(R.id.sale_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The click listener is set on every bind, so a recycled row reports the position it shows.
        holder.mImageButton.setOnClickListener(new BuyCateButtonListener(mHotGoodsBean, pos));

        // The goods image string is passed as is, without the server base that the other adapters
        // prepend.
        ImageManager.getInstance().displayImage(hotGoods.getGoodsImage(), holder.goodsImage, ImageView.ScaleType.FIT_XY);
        holder.priceOld.setText(hotGoods.getPriceOld());
        holder.goodsName.setText(hotGoods.getGoodsName());
        holder.priceNew.setText(hotGoods.getPriceNew());
        holder.mouthSales.setText(hotGoods.getMouthSales());
        return view;
    }

    public class BuyCateButtonListener implements View.OnClickListener {
        private OnlineCateBean hotGoodsBeans;
        private int index;

        /**
         * The position indexes the trimmed list, so it is 0 or 1.
         */
        public BuyCateButtonListener(OnlineCateBean hotGoodsBeans, int position) {
            this.hotGoodsBeans = hotGoodsBeans;
            this.index = position;
        }

        @Override
        public void onClick(View v) {
            // setOnButtonClickListener must have been called before the first click, because the
            // listener is used here without a check.
            mButtonClickListener.onButtonClick(hotGoodsBeans, index);
        }
    }

    public class ViewHolder {
        private ImageView goodsImage;
        private TextView priceOld;
        private TextView goodsName;
        private TextView priceNew;
        private TextView mouthSales;
        public ImageButton mImageButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only prints the position to standard output. No callback is made.
        System.out.println("index=" + position);
    }

    public interface OnButtonClickListener {
        public void onButtonClick(OnlineCateBean mHotGoodsBean, int pos);
    }

}
