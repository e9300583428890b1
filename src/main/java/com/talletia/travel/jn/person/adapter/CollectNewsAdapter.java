/*
 * Shows a list of saved news items, each row with a title, a release time and an image loaded
 * through ImageManager. Rows reuse a ViewHolder kept in the view's tag. updateCollectNewsList
 * swaps the whole backing list and asks the list view to redraw.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.NewsParserBean;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

/**
 * @ClassName: CollectNewsAdapter
 * @Description: 资讯收藏adapter
 */
public class CollectNewsAdapter extends BaseAdapter {

	/**
	 * Backing list read by getCount, getItem and getView without null checks, so it must be set
	 * before the list view first queries the adapter.
	 */
	private List<NewsParserBean> mNewsCollectList;
	private Context mContext;
	
	public CollectNewsAdapter(Context context, List<NewsParserBean> mList) {
		this.mContext = context;
		this.mNewsCollectList = mList;
	}

	@Override
	public int getCount() {
		return mNewsCollectList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsCollectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		NewsParserBean mNewsInfoBean = mNewsCollectList.get(pos);
		// Only a new row inflates the layout and looks up its three child views; a recycled row
		// already carries its holder in its tag.
		if (itemView == null) {
			mViewHolder = new ViewHolder();
			itemView = LayoutInflater.from(mContext).inflate(
					R.layout.collect_news_item, null);
			mViewHolder.mcollectNewsPicView = (ImageView) itemView
					.findViewById(R.id.collect_news_show_pic);
			mViewHolder.mNewsTitle = (TextView) itemView
					.findViewById(R.id.collect_news_title);
			mViewHolder.mNewsReleaseTime = (TextView) itemView
					.findViewById(R.id.collect_news_time);
			itemView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) itemView.getTag();
		}

		// Title and time are set on every bind, so a recycled row never keeps text from its
		// previous item.
		mViewHolder.mNewsTitle.setText(mNewsInfoBean.getNewsTitle());
		mViewHolder.mNewsReleaseTime.setText(mNewsInfoBean.getNewsReleaseTime());
		// The stored image path is appended to a fixed server prefix, so the bean is expected to
		// hold a relative path.
		ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+mNewsInfoBean.getNewsImgUrl(),mViewHolder.mcollectNewsPicView, ImageView.ScaleType.CENTER);
		return itemView;
	}

	//刷新资讯
	public void updateCollectNewsList(List<NewsParserBean> mBeanList) {
		// Keeps the given list reference as is and calls notifyDataSetChanged so the list view
		// re-reads count and rows.
		this.mNewsCollectList = mBeanList;
		notifyDataSetChanged();
	}
	
	public class ViewHolder {
		private ImageView mcollectNewsPicView;
		private TextView mNewsTitle;
		private TextView mNewsReleaseTime;
	}
}
