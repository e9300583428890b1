/**
 * Stand-in for the navigation module's BaiduNaviActivity (a navigation device): no route guidance; it shows, in
 * views built in code, the start and end handed to it in the "routePlanNode" extra (a NavigationInfo).
 */
package com.taltetec.baidu.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltetec.baidu.navi.bean.NavigationInfo;

public class BaiduNaviActivity extends Activity {

	public static final String EXTRA_ROUTE_PLAN_NODE = "routePlanNode";

	private NavigationInfo navigationInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigationInfo = (NavigationInfo) getIntent().getSerializableExtra(EXTRA_ROUTE_PLAN_NODE);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(line("导航"));
		if (navigationInfo == null) {
			layout.addView(line("没有路线"));
		} else {
			layout.addView(line("起点: " + navigationInfo.getStartLatitude() + ", "
					+ navigationInfo.getStartLongitude()));
			layout.addView(line("终点: " + navigationInfo.getEndLatitude() + ", "
					+ navigationInfo.getEndLongitude()));
		}
		setContentView(layout);
	}

	private TextView line(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		return view;
	}

	/** Stand-in only: the route handed in, or null. */
	public NavigationInfo getNavigationInfo() {
		return navigationInfo;
	}
}
