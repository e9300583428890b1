/*
 * Shows a full-width popup at the bottom of the screen listing the persist_time strings and
 * reports the tapped entry through OnSelectTimeListener. The activity window is dimmed to half
 * opacity while the popup is up, and the dismiss listener restores full opacity. A single static
 * PopupWindow is shared across calls, so opening a new selector first dismisses one still showing.
 */
package com.talletia.travel.jn.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.talletia.travel.jn.R;

public class PopupWindowsUitl {
    public interface OnSelectTimeListener{
        void onSelectTime(String selectTime);
    }

    /**
     * Holds the latest popup; the item-click handler dismisses through this field.
     */
    private static PopupWindow mPopupWindow = null;

    public static void showSelectTimeView(View viewParent, final Activity mContext, final OnSelectTimeListener mOnSelectTimeListener){
        // Dismissing fires the old popup's dismiss listener, which restores its activity's opacity
        // before the new popup dims it again.
        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // A null anchor, a null activity or a finishing activity shows nothing, though any earlier
        // popup has still been dismissed.
        if(viewParent!=null&&mContext!=null&&!mContext.isFinishing()){
            LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 0.5f;
            mContext.getWindow().setAttributes(
                    params);
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(true);

            View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_order_persist_time_layout, null);
            ListView mListview = (ListView) view.findViewById(R.id.hotel_order_persist_time_listview);
            final String [] persistTimes = mContext.getResources().getStringArray(R.array.persist_time);
            mListview.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, persistTimes));
            mListview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // With a null listener, taps do nothing and the popup stays open.
                    if(mOnSelectTimeListener!=null){
                        mOnSelectTimeListener.onSelectTime(persistTimes[position]);
                        mPopupWindow.dismiss();
                    }
                }
            });
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                    android.R.color.white));

            mPopupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    LayoutParams params = mContext.getWindow().getAttributes();
                    params.alpha = 1f;
                    mContext.getWindow().setAttributes(
                            params);
                }
            });

            // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window
            // that holds viewParent.
            mPopupWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);

        }

    }


}
