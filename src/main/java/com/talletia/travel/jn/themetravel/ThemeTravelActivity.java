/*
 * Shows a list of recommended theme-travel routes from one server request made when the screen is
 * created, with a link to the full route list. initData sets the title and starts the request. On
 * success, the parsed route collection feeds a ThemeAdapter and the list's height is set from its
 * rows. On failure, a toast and an empty-data view are shown instead. onClick handles the
 * look-more row and the title's return control.
 */
package com.talletia.travel.jn.themetravel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.themetravel.adapter.ThemeAdapter;
import com.talletia.travel.jn.themetravel.bean.RountThemeRecomentInfo;
import com.talletia.travel.jn.themetravel.parser.RountThemeRecommentParser;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.PressView;

public class ThemeTravelActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout mLookMoreLayout;
	private ListView mThemeListView;
	private View noThemeDataView;
	private PressView mGobackPressView;
	private TextView mTittleNameView;
	private ScrollView mThemeView;
	private ThemeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_travel_layout);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mThemeListView = (ListView) findViewById(R.id.theme_travel_listview);
		mTittleNameView = (TextView) findViewById(R.id.green_titleName_txt);
		mGobackPressView = (PressView) findViewById(R.id.green_title_return_view);
		mLookMoreLayout = (LinearLayout) findViewById(R.id.theme_travel_look_more);
		mThemeView = (ScrollView) findViewById(R.id.theme_view);
		noThemeDataView = findViewById(R.id.no_theme_data_show_view);
	}

	@Override
	public void initViewsListener() {
		mLookMoreLayout.setOnClickListener(this);
		mGobackPressView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTittleNameView.setVisibility(View.VISIBLE);
		mTittleNameView.setText("主题游");
		// A transparent selector means a tapped row shows no highlight.
		mThemeListView.setSelector(R.color.transparent);
		showProgressDialog();
		initTravelDate();
	}

	/**
	 * 加载数据
	 */
	private void initTravelDate() {
		// Sent with the fixed arguments "T" and "", so every visit loads the same recommendation
		// set, with no paging.
		new NetRequest<RountThemeRecomentInfo>().request(
				HttpCustomParams.getThemeTravelCompetitiveHttpParams("T", ""),
				new RountThemeRecommentParser(),
				new ReceiveResultListenner<RountThemeRecomentInfo>() {
					@Override
					public void onSuccess(RountThemeRecomentInfo object,
							String jsonString) {
						dismissProgressDialog();
						// The look-more row and the scroll view are shown on every successful
						// response, even when the parsed object is null and no adapter is set.
						mLookMoreLayout.setVisibility(View.VISIBLE);
						mThemeView.setVisibility(View.VISIBLE);
						if (null != object) {
							// A new adapter is built for each successful response; with a null
							// object the list keeps whatever adapter it already had.
							mAdapter = new ThemeAdapter(
									ThemeTravelActivity.this, object
											.getPageInquiryRecommendRouteSrvCollection());
							mThemeListView.setAdapter(mAdapter);
							// Runs after setAdapter, so the height is taken from the new adapter's
							// rows.
							ViewUtils
									.setViewGroupHeightBasedOnChildren(mThemeListView);
							mLookMoreLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(ThemeTravelActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
						// Failure changes only the empty-data view; the scroll view and look-more
						// row keep their layout visibility.
						noThemeDataView.setVisibility(View.VISIBLE);
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_travel_look_more:
			// Opens the full list screen with no extras and keeps this screen on the back stack.
			startActivity(new Intent(this, ThemeTravelListViewActivity.class));
			break;

		case R.id.green_title_return_view:
			this.finish();
			break;
		}
	}
}
