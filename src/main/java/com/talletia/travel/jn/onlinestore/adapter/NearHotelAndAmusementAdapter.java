/*
 * Fills grid cells for nearby hotels and amusement entries from a list of BaseInfo. getView reuses
 * recycled cells through a ViewHolder tag. For each cell it loads the first spot-list image or a
 * placeholder, and sets the name and region. It shows the price with its unit label, or a fixed
 * no-price text with the unit hidden. It also shows the bean's own distance string, or a fixed
 * unknown-distance text. The coordinates passed to the constructor are stored, and the distance
 * text shown comes from the bean.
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

public class NearHotelAndAmusementAdapter extends BaseAdapter {
    private Context context;
    private List<BaseInfo> mNearHotelAndAmusementBeanList;
    private double la;
    private double lo;

    /**
     * Created once in the constructor from the given context, so getView does not look up an
     * inflater for each cell.
     */
    LayoutInflater flater = null;

    public NearHotelAndAmusementAdapter(Context context, List<BaseInfo> mNearHotelAndAmusementBeanList, double la, double lo) {
        this.context = context;
        this.la = la;
        this.lo = lo;
        this.mNearHotelAndAmusementBeanList = mNearHotelAndAmusementBeanList;
        flater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.mNearHotelAndAmusementBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mNearHotelAndAmusementBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // The bean is fetched before the view check because both the new-cell path and the
        // recycled-cell path bind the same data.
        BaseInfo onlineshopBean = mNearHotelAndAmusementBeanList.get(pos);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = flater.inflate(R.layout.activity_hotel_details_gridview_item, null);
            holder.itemImage = (ImageView) view
                    .findViewById(R.id.hotel_img);
            holder.itemName = (TextView) view.findViewById(R.id.hotel_name_txt);
            holder.itemAddress = (TextView) view.findViewById(R.id.hotel_location_txt);
            holder.itemGrade = (TextView) view.findViewById(R.id.hotel_grade_txt);
            holder.itemPrice = (TextView) view.findViewById(R.id.hotel_price_txt);
            holder.itemRange = (TextView) view.findViewById(R.id.hotel_dis_txt);
            holder.unitPrice = (TextView) view.findViewById(R.id.hotel_cost_txt);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reads the first entry of getSpotList; an item without any PictureItem shows the placeholder.
        if (onlineshopBean.getSpotList().isEmpty()) {
            ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, holder.itemImage, ImageView.ScaleType.CENTER);
        } else {
            // The bean holds a relative path that is appended to a fixed server base. For example,
            // "img/a.jpg" becomes the base followed by "img/a.jpg". getSpotList must not be null,
            // because isEmpty is called on it just above.
            String converImageUrl = "http://203.0.113.10:8090/" + onlineshopBean.getSpotList().get(0).getImgURL();
            ImageManager.getInstance().displayImage(converImageUrl, holder.itemImage, ImageView.ScaleType.CENTER);
        }
        holder.itemName.setText(onlineshopBean.getName());
        holder.itemAddress.setText(onlineshopBean.getRegion());
        // Both branches set the unit label's visibility. A recycled cell would otherwise keep the
        // visibility left by the row it showed before. A null price and an empty string both lead
        // to the fallback text.
        if (onlineshopBean.getPrice() != null && !onlineshopBean.getPrice().equals("")) {
            holder.itemPrice.setText(onlineshopBean.getPrice());
            holder.unitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.itemPrice.setText("暂无价格");
            holder.unitPrice.setVisibility(View.GONE);
        }

        // A null or empty distance string falls back to the fixed unknown-distance text. Setting
        // the text in both branches keeps a recycled cell from showing an old distance.
        if(onlineshopBean.getDistance()!=null && !onlineshopBean.getDistance().equals("")) {
            holder.itemRange.setText(onlineshopBean.getDistance());
        } else {
            holder.itemRange.setText("未知距离");
        }
        return view;
    }

    public class ViewHolder {
        private ImageView itemImage;
        private TextView itemName;
        private TextView itemAddress;
        private TextView itemGrade;
        private TextView itemPrice;
        private TextView itemRange;
        private TextView unitPrice;

    }
}
