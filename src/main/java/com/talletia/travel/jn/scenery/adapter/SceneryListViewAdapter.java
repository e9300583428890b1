/*
 * Binds a list of scenery entries to list rows, showing each entry's name, price, a star rating,
 * its distance from a stored user position and one picture. getView recycles rows through a
 * ViewHolder stored as the row's tag, so every field it sets must be set again for each entry,
 * which is why the picture choice ends with a placeholder branch. The user position la/lo is
 * shared by all rows. updateList swaps the list and the position together, while updateLaLo
 * changes only the position; both then redraw the list, so distances are recomputed.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ToolsUtils;

import java.util.List;

/**
 * 景区列表SceneryListViewAdapter适配器
 * 
 */
public class SceneryListViewAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getView call it directly, so it must be
	 * non-null.
	 */
	private List<BaseInfo> mSceneryBeanList;
	private Context context;
	/**
	 * User latitude and longitude; getView treats the pair 0,0 as no known position.
	 */
	private double la;
	private double lo;

	public SceneryListViewAdapter(Context context,
			List<BaseInfo> mSceneryBeanList, double la, double lo) {
		this.context = context;
		this.mSceneryBeanList = mSceneryBeanList;
		this.la = la;
		this.lo = lo;
	}

	@Override
	public int getCount() {
		return mSceneryBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSceneryBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it changes meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		BaseInfo bean = mSceneryBeanList.get(pos);
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a holder; findViewById then runs once per row, not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scenery_listview_item, null);
			holder = new ViewHolder();
			holder.mSceneryName = (TextView) convertView
					.findViewById(R.id.show_scenery_name_txt);
			holder.mSceneryPic = (ImageView) convertView
					.findViewById(R.id.show_scenery_img);
			holder.mSceneryPriceText = (TextView) convertView
					.findViewById(R.id.show_scenicSpot_price_txt);
			holder.mSceneryDistanceText = (TextView) convertView
					.findViewById(R.id.show_scenicSpot_distance_txt);
			holder.mSceneryPointsBar = (RatingBar) convertView
					.findViewById(R.id.scenery_listview_item_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mSceneryName.setText(bean.getName());
		holder.mSceneryPriceText.setText(bean.getPrice());
		// The rating is the number of pieces split("") yields, minus one; an empty star string
		// splits to [""] and gives a rating of 0, and a null one throws.
		String[] star = bean.getStars().split("");
		holder.mSceneryPointsBar.setRating(star.length - 1.0F); // 设置评分
		// Shows the unknown-distance text when the user position is 0,0, when either of the
		// entry's coordinates is null, or when both are 0. The null checks come before the == 0
		// tests, so a boxed null coordinate is never unboxed.
		if ((la == 0 && lo == 0) || bean.getLatitude() == null || bean.getLontitude() == null
				|| (bean.getLatitude() == 0 && bean.getLontitude() == 0)) {
			holder.mSceneryDistanceText.setText("未知距离");
		} else {
			holder.mSceneryDistanceText.setText(ToolsUtils.getDisplayDistance(
					la, lo, bean.getLatitude(), bean.getLontitude()));
		}
		// Spot pictures take priority over scenery pictures. Only the first item is shown.
		if (bean.getSpotList() != null && bean.getSpotList().size() > 0) {
			// 取集合中第一张图片来展示
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/" + bean.getSpotList().get(0).getImgURL(),
					holder.mSceneryPic, ImageView.ScaleType.CENTER_CROP);
		} else if (bean.getSceneryList() != null && bean.getSceneryList().size() > 0) {
			// 取集合中第一张图片来展示
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/" + bean.getSceneryList().get(0).getImgURL(),
					holder.mSceneryPic, ImageView.ScaleType.CENTER_CROP);
		} else {
			// Neither: the placeholder, so a recycled row does not keep the previous picture.
			ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, holder.mSceneryPic,
					ImageView.ScaleType.CENTER_CROP);
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView mSceneryPic;// 景区图片
		TextView mSceneryName; // 景区名称
		TextView mAttentionNumber;// 关注人数
		TextView mSceneryPriceText;
		TextView mSceneryDistanceText;
		RatingBar mSceneryPointsBar;// 评分条
	}

	/**
	 * 刷新数据
	 */
	public void updateList(List<BaseInfo> list, double la, double lo) {
		// Both fields are set before notifyDataSetChanged, so the redraw uses the new list and the
		// new position together.
		this.mSceneryBeanList = list;
		this.la = la;
		this.lo = lo;
		this.notifyDataSetChanged();
	}

	/**
	 * 刷新坐标
	 */
	public void updateLaLo(double la, double lo) {
		// Only the position changes; the redraw recomputes the distance text of every visible row.
		this.la = la;
		this.lo = lo;
		this.notifyDataSetChanged();
	}

}
