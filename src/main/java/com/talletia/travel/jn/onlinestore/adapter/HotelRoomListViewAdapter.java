/*
 * Binds a list of hotel room beans to list rows. getView inflates a row layout only when no
 * recycled view is offered and caches its child views in a ViewHolder stored as the view's tag. It
 * then fills the room type, price, bed type with broadband, and breakfast service from the bean at
 * that position. updateList swaps the backing list and requests a redraw. ButtonClick forwards a
 * NearHotelAndAmusementBean and a room index to the listener registered through
 * setHotelRoomBookButtonListener, so that listener has to be set before any click reaches onClick.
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
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineHotelRoomBean;

import java.util.List;

public class HotelRoomListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on every getCount, getItem and getView call, so it must not be
     * null; a null list makes getCount throw.
     */
    private List<OnlineHotelRoomBean> mRoomBeans;
    private HotelRoomBookButtonListener mRoomBookButtonListener;

    public HotelRoomListViewAdapter(Context context, List<OnlineHotelRoomBean> hotelInfo) {
        this.context = context;
        this.mRoomBeans = hotelInfo;
    }

    @Override
    public int getCount() {
        return mRoomBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mRoomBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the row order and change whenever updateList
        // supplies a list in a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse. Finding the children once here and
        // storing the holder as the tag lets later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.onlineshop_hotel_room_listview_item, null);
            holder.mRoomImg = (ImageView) convertView.findViewById(R.id.hotel_room_img);
            holder.mRoomNameText = (TextView) convertView.findViewById(R.id.hotel_room_name);
            holder.mRoomDesText = (TextView) convertView.findViewById(R.id.hotel_room_introduce);
            holder.mRoomPriceText = (TextView) convertView.findViewById(R.id.hotel_room_price);
            holder.mRoomBookImg = (ImageView) convertView.findViewById(R.id.hotel_room_book);
            holder.mRoomBreakfastSer = (TextView) convertView.findViewById(R.id.hotel_room_service);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mRoomNameText.setText(this.mRoomBeans.get(position).getRoomType());
        holder.mRoomPriceText.setText(this.mRoomBeans.get(position).getRoomPrice());
        // The two strings are joined with no separator, so "King" and "WiFi" show as "KingWiFi". A
        // null value from either getter is written as the text "null" by string concatenation.
        holder.mRoomDesText.setText(this.mRoomBeans.get(position).getRoomBedType()+this.mRoomBeans.get(position).getBroadband());
        holder.mRoomBreakfastSer.setText(this.mRoomBeans.get(position).getBreakfastService());

        return convertView;
    }
    public void setHotelRoomBookButtonListener(HotelRoomBookButtonListener hotelRoomBookButtonListener) {
        mRoomBookButtonListener = hotelRoomBookButtonListener;
    }

    public interface HotelRoomBookButtonListener {
        public void HotelRoomButtonBook(NearHotelAndAmusementBean mRoomBean, int selectRoom);
    }

    public class ViewHolder {
        private ImageView mRoomImg;
        private TextView mRoomNameText;
        private TextView mRoomDesText;
        private TextView mRoomPriceText;
        private TextView mRoomBreakfastSer;
        private ImageView mRoomBookImg;
    }

    public class ButtonClick implements View.OnClickListener {
        private NearHotelAndAmusementBean mRoomBean;
        private int selectRoom;

        public ButtonClick(NearHotelAndAmusementBean mRoomBean, int selectRoom) {
            this.mRoomBean = mRoomBean;
            this.selectRoom = selectRoom;
        }

        @Override
        public void onClick(View v) {
            // Calls the registered listener directly, so setHotelRoomBookButtonListener must have
            // run before a click is delivered.
            mRoomBookButtonListener.HotelRoomButtonBook(mRoomBean,selectRoom);
        }
    }

    public void updateList(List<OnlineHotelRoomBean> mRoomBeans) {
        // Replaces the reference and does not copy it; notifyDataSetChanged then makes the list
        // view call getCount and getView again with the new data.
        this.mRoomBeans = mRoomBeans;
        notifyDataSetChanged();
    }
}
