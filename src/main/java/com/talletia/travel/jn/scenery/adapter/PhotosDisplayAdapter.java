/*
 * Backs a ViewPager that shows one zoomable PhotoView page per PictureInfo, with the picture's
 * like count under it. All page views are inflated in the constructor, one per picture, and
 * instantiateItem and destroyItem add and remove those same views by position. Two optional
 * listeners report the page position on a long press of the image or a tap on the rating area.
 * They are attached only while a page is being instantiated.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.scenery.bean.PhotosBean;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotosDisplayAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViews;
    /**
     * Page views and pictures share indexes: mViews.get(i) shows mPictures.get(i).
     */
    private List<PhotosBean.PictureInfo> mPictures;
    private LayoutInflater mLayoutInflater;
    private PhotoViewAttacher mAttacher;
    private OnImageLongClickListener mOnImageLongClickListener;
    private OnCommitLayoutClickListener mOnCommitLayoutClickListener;

    /**
     * Inflates every page up front, so the number of page views is fixed by the list size at this
     * moment.
     */
    public PhotosDisplayAdapter(Context context, List<PhotosBean.PictureInfo> pictures) {
        mContext = context;
        mPictures = pictures;
        mLayoutInflater = LayoutInflater.from(mContext);
        Log.e("TAG",pictures.toString());
        mViews = new ArrayList<>();
        int size = mPictures.size();
        View view;
        for(int i = 0; i < size; i++) {
            view = mLayoutInflater.inflate(R.layout.layout_photos_display_item, null);
            mViews.add(view);
        }
    }
    
    /**
     * Returning POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged,
     * so visible pages are rebuilt through instantiateItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mPictures == null ? 0 : mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object handed back by instantiateItem is the page view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mViews after removal and is added again if the page returns.
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The same view object serves a position every time, so the image load, the like count and
        // the listeners are re-applied to it on each instantiation.
        View view = mViews.get(position);
        container.addView(view);
        Log.e("TAG", "instantiateItem,CommentCount = " + mPictures.get(position).getLikeCount());
        PhotoView mImageView = (PhotoView) view.findViewById(R.id.img_photos_display_item);
        ImageManager.getInstance().displayImageFromScenery("http://203.0.113.10:8090/" + mPictures.get(position).getImgUrl(), mImageView, ImageView.ScaleType.CENTER_INSIDE);
        TextView ratingCount = (TextView) view.findViewById(R.id.tv_photos_rating_count);
        ratingCount.setText(String.valueOf(mPictures.get(position).getLikeCount()));
        // A listener set after a page was instantiated reaches that page only when the page is
        // instantiated again. Callers should set listeners before the pager builds its pages.
        if(mOnImageLongClickListener != null) {
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnImageLongClickListener.onImageLongClick(position);
                    return true;
                }
            });
        }
        LinearLayout ratingLayout = (LinearLayout) view.findViewById(R.id.ll_photos_rating_layout);
        if(mOnCommitLayoutClickListener != null) {
        	ratingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCommitLayoutClickListener.onCommitLayoutClick(position);
                }
            });
        }
        return view;
    }

    /**
     * Takes effect for pages instantiated after this call.
     */
    public void setOnImageLongClickListener(OnImageLongClickListener l) {
        mOnImageLongClickListener = l;
    }
    
    public void setOnCommitLayoutClickListener(OnCommitLayoutClickListener l) {
        mOnCommitLayoutClickListener = l;
    }

    public interface OnImageLongClickListener {
        public void onImageLongClick(int position);
    }
    
    public interface OnCommitLayoutClickListener {
        public void onCommitLayoutClick(int position);
    }

}
