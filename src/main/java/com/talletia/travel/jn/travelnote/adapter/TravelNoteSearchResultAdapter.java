/*
 * Binds travel-note search results to list rows. Each row shows the author, title, the date part
 * of the publish time and the content. getView inflates a row once and caches its child views in a
 * ViewHolder tag for reuse. updateList swaps in a new result list and triggers a redraw.
 */
package com.talletia.travel.jn.travelnote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;

import java.util.List;

public class TravelNoteSearchResultAdapter extends BaseAdapter{

	private List<TravelNoteInfo> mInfos;
	
	private Context mContext;
	
	public TravelNoteSearchResultAdapter(List<TravelNoteInfo> mInfos,Context mContext){
		this.mInfos=mInfos;
		this.mContext=mContext;
	}
	
	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelNoteInfo mTravelNoteInfo=mInfos.get(position);
		ViewHolder holder;
		if(convertView==null){
			// Inflating with a null parent means the item root's layout params are not applied
			// from its XML.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_search_travelnote_result_item, null);
			holder=new ViewHolder();
			holder.mHeadImg=(ImageView)convertView.findViewById(R.id.search_result_arthor_head_img);
			holder.mTravelnoteArthorName=(TextView)convertView.findViewById(R.id.search_result_arthor_name);
			holder.mTravelnoteTitle=(TextView)convertView.findViewById(R.id.search_result_title_text);
			holder.mPublishTime=(TextView)convertView.findViewById(R.id.search_result_publish_time);
			holder.mContentText=(TextView)convertView.findViewById(R.id.search_result_content_text);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Texts are set straight from the note with no null handling, unlike the travel-note list
		// adapter.
		holder.mTravelnoteArthorName.setText(mTravelNoteInfo.getAuthor());
		holder.mTravelnoteTitle.setText(mTravelNoteInfo.getTitle());
		// Keeps the first ten characters of the publish time. The value must be non-null and at
		// least ten characters long, or substring throws.
		holder.mPublishTime.setText(mTravelNoteInfo.getPublishTime().substring(0, 10));
		holder.mContentText.setText(mTravelNoteInfo.getContent());
		return convertView;
	}
	
	class ViewHolder{
		public ImageView mHeadImg;
		public TextView mTravelnoteTitle;
		public TextView mPublishTime;
		public TextView mTravelnoteArthorName;
		public TextView mContentText;
	}
	
	/**更新list*/
	public void updateList(List<TravelNoteInfo> mTravelNoteInfos){
		// Stores the given list reference and redraws; the previous list is no longer read.
		this.mInfos=mTravelNoteInfos;
		notifyDataSetChanged();
	}
}
