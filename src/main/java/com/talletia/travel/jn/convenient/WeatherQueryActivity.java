/*
 * Shows a weather page: on creation it binds the layout's views, wires the back controls, sets the
 * title and sends one network request for weather data. A progress dialog covers the request. On
 * success the raw JSON is read again for a service flag, and only a flag of "Y" passes the parsed
 * WeatherInfo to updateData, which fills the current conditions and three forecast slots. A
 * network failure or any other flag dismisses the dialog and shows a toast, and the views keep
 * their layout defaults. getWeatherIcon picks each icon from the weather description text.
 */
package com.talletia.travel.jn.convenient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.WeatherInfo;
import com.talletia.travel.jn.home.bean.WeatherInfoParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherQueryActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = getClass().getSimpleName();

	private ImageView mWeatherImg;
	private ImageView mFirstdayWeatherImg;
	private ImageView mSecondWeatherImg;
	private ImageView mThirdWeatherImg;
	private TextView mTemperatureTxt;
	private TextView mWeatherDescribeTxt;
	private TextView mTemperatureRangeTxt;
	private TextView mSendibleTemperatureTxt;
	private TextView mUltraVioletIndexTxt;
	private TextView mWindPowerTxt;
	private TextView mFirstDayDateTxt;
	private TextView mSecondDateTxt;
	private TextView mThirdDateTxt;
	private ImageButton mBackImageButton;
	private TextView mPageTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks up ids
		// inside it.
		this.setContentView(R.layout.activity_life_center_weather_query);
		// Order matters: views are bound first, then listeners attach to mBackImageButton, then
		// initData uses mPageTitleText; any other order would reach fields that are still null.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mWeatherImg = (ImageView) findViewById(R.id.weather_show_img);
		mFirstdayWeatherImg = (ImageView) findViewById(R.id.first_day_weather_img);
		mSecondWeatherImg = (ImageView) findViewById(R.id.second_day_weather_img);
		mThirdWeatherImg = (ImageView) findViewById(R.id.third_day_weather_img);
		mTemperatureTxt = (TextView) findViewById(R.id.weather_temperature_txt);
		mWeatherDescribeTxt = (TextView) findViewById(R.id.weather_describe_txt);
		mTemperatureRangeTxt = (TextView) findViewById(R.id.temperature_txt);
		mSendibleTemperatureTxt = (TextView) findViewById(R.id.body_temperature_txt);
		mUltraVioletIndexTxt = (TextView) findViewById(R.id.ultra_violet_index_txt);
		mWindPowerTxt = (TextView) findViewById(R.id.wind_grade_txt);
		mFirstDayDateTxt = (TextView) findViewById(R.id.first_day_date_txt);
		mSecondDateTxt = (TextView) findViewById(R.id.second_day_date_txt);
		mThirdDateTxt = (TextView) findViewById(R.id.third_day_date_txt);

		mBackImageButton = (ImageButton) findViewById(R.id.white_title_goBack_ImgBtn);
		mPageTitleText = (TextView) findViewById(R.id.page_titleName_txt);
	}

	@Override
	public void initViewsListener() {
		mBackImageButton.setOnClickListener(this);
		// The back image button and the surrounding return view both close the page, so either one
		// works as the tap target.
		findViewById(R.id.white_title_return_view).setOnClickListener(this);
	}

	@Override
	public void initData() {

		mPageTitleText.setVisibility(View.VISIBLE);
		mPageTitleText.setText("查询天气");

		getWeatherInfos();
	}

	@Override
	public void onClick(View arg0) {
		// Both ids fall through to finish(); a click from any other view does nothing.
		switch (arg0.getId()) {
		case R.id.white_title_goBack_ImgBtn:
		case R.id.white_title_return_view:
			finish();
			break;
		}
	}

	/**
	 * 获取天气icon，未知状态默认为晴
	 */
	private int getWeatherIcon(String status) {
		// Starts from the sunny icon, so a null status, the sunny text itself, or any text not
		// listed below all give it. Matching uses exact string equality, so a status with extra
		// spaces also falls back to sunny.
		int rtv = R.drawable.weather_sunny;
		if (status != null && !status.equals("晴")) {
			if (status.equals("多云")) {
				rtv = R.drawable.weather_cloudy;
			} else if (status.equals("阴")) {
				rtv = R.drawable.weather_yin;
			} else if (status.equals("中雨")) {
				rtv = R.drawable.weather_zhongyu;
			} else if (status.equals("暴雪")) {
				rtv = R.drawable.weather_baoxue;
			} else if (status.equals("暴雨")) {
				rtv = R.drawable.weather_baoyu;
			} else if (status.equals("暴雨转大雨")) {
				rtv = R.drawable.weather_baoyu_dayu;
			} else if (status.equals("大暴雨")) {
				rtv = R.drawable.weather_dabaoyu;
			} else if (status.equals("大暴雨转特大暴雨")) {
				rtv = R.drawable.weather_dabaoyu_tedabaoyu;
			} else if (status.equals("大雪")) {
				rtv = R.drawable.weather_daxue;
			} else if (status.equals("大雪转暴雪")) {
				rtv = R.drawable.weather_daxue_baoxue;
			} else if (status.equals("大雨")) {
				rtv = R.drawable.weather_dayu;
			} else if (status.equals("大雨转暴雨")) {
				rtv = R.drawable.weather_dayu_baoyu;
			} else if (status.equals("冻雨")) {
				rtv = R.drawable.weather_dongyu;
			} else if (status.equals("浮尘")) {
				rtv = R.drawable.weather_fucheng;
			} else if (status.equals("雷阵雨")) {
				rtv = R.drawable.weather_leizhenyu;
			} else if (status.equals("雷阵雨伴有冰雹")) {
				rtv = R.drawable.weather_leizhenyu_and_bingbao;
			} else if (status.equals("霾")) {
				rtv = R.drawable.weather_mai;
			} else if (status.equals("强沙尘暴")) {
				rtv = R.drawable.weather_qiangshachenbao;
			} else if (status.equals("沙尘暴")) {
				rtv = R.drawable.weather_shachenbao;
			} else if (status.equals("特大暴雨")) {
				rtv = R.drawable.weather_tedabaoyu;
			} else if (status.equals("雾")) {
				rtv = R.drawable.weather_wu;
			} else if (status.equals("小雪")) {
				rtv = R.drawable.weather_xiaoxue;
			} else if (status.equals("小雪转中雪")) {
				rtv = R.drawable.weather_xiaoxue_zhongxue;
			} else if (status.equals("小雨")) {
				rtv = R.drawable.weather_xiaoyu;
			} else if (status.equals("雨夹雪")) {
				rtv = R.drawable.weather_yu_and_xue;
			} else if (status.equals("阵雪")) {
				rtv = R.drawable.weather_zhenxue;
			} else if (status.equals("阵雨")) {
				rtv = R.drawable.weather_zhenyu;
			} else if (status.equals("中雪")) {
				rtv = R.drawable.weather_zhongxue;
			} else if (status.equals("中雪转大雪")) {
				rtv = R.drawable.weather_zhongxue_daxue;
			} else if (status.equals("中雨")) {
				rtv = R.drawable.weather_zhongyu;
			} else if (status.equals("中雨转大雨")) {
				rtv = R.drawable.weather_zhongyu_dayu;
			}
		}
		return rtv;
	}
	/**
	 * 获取天气信息
	 */
	private void getWeatherInfos() {

		// The dialog is dismissed at the start of both callbacks, before any parsing, so it closes
		// even when the flag check throws.
		showProgressDialog();
		new NetRequest<WeatherInfo>().request(
				HttpCustomParams.getWeatherInfoParams(),
				new WeatherInfoParser(),
				new NetRequest.ReceiveResultListenner<WeatherInfo>() {
					@Override
					public void onSuccess(WeatherInfo object, String jsonString) {
						LOG.i(TAG, jsonString);
						LOG.i(TAG, object.toString());
						dismissProgressDialog();

						try {
							// The service flag in the raw JSON decides whether the parsed object
							// is shown at all. A missing flag throws JSONException, which is only
							// printed, so the screen stays unchanged and no toast appears.
							JSONObject rootJson = new JSONObject(jsonString);
							String flag = rootJson.getString("SERVICE_FLAG");
							if (flag.equals("Y")) {
								updateData(object);
							} else {
								ToastManager
										.getInstance().showSuc("获取天气数据失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						// Uses the same message as the bad-flag branch, so the user sees one toast
						// for both a network error and a refused service.
						ToastManager.getInstance().showSuc("获取天气数据失败！");
					}
				});
	}
	
	/**
	 * 更新视图数据
	 */
	private void updateData(WeatherInfo mInfo) {
		// getWeatherInfos() must hold at least three entries, because indices 0 to 2 feed the
		// three forecast slots in order.
		mWeatherImg.setImageResource(getWeatherIcon(mInfo.getCurrentWeatherDesc()));
		mFirstdayWeatherImg.setImageResource(getWeatherIcon(mInfo.getWeatherInfos().get(0).getCurrentWeatherDesc()));
		mSecondWeatherImg.setImageResource(getWeatherIcon(mInfo.getWeatherInfos().get(1).getCurrentWeatherDesc()));
		mThirdWeatherImg.setImageResource(getWeatherIcon(mInfo.getWeatherInfos().get(2).getCurrentWeatherDesc()));
		// The degree sign is appended directly, so "23" becomes "23°".
		mTemperatureTxt.setText(mInfo.getCurrentTemperature() + "°");
		mWeatherDescribeTxt.setText(mInfo.getCurrentWeatherDesc());

		// Each bound is added only when it is non-empty. Min "18" and max "26" give "18° ~ 26°".
		// Only a max gives "26°". Only a min gives "18° ~ ". Both empty give an empty string.
		StringBuilder mTemperatureRangeBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(mInfo.getMinTemperature())) {
			mTemperatureRangeBuilder.append(mInfo.getMinTemperature());
			mTemperatureRangeBuilder.append("° ~ ");
		}

		if (!TextUtils.isEmpty(mInfo.getMaxTemperature())) {
			mTemperatureRangeBuilder.append(mInfo.getMaxTemperature());
			mTemperatureRangeBuilder.append("°");
		}

		mTemperatureRangeTxt.setText(mTemperatureRangeBuilder.toString());

		mSendibleTemperatureTxt.setText(mInfo.getSendibleTemperature() + "°");
		mUltraVioletIndexTxt.setText(mInfo.getUltraVioletIndex());
		// Direction and level are joined with no separator between them.
		mWindPowerTxt.setText(mInfo.getWindDirection() + mInfo.getWindLevel());
		// Each forecast slot shows its date and weekday on two lines.
		mFirstDayDateTxt.setText(mInfo.getWeatherInfos().get(0).getDate()
				+ "\n" + mInfo.getWeatherInfos().get(0).getWeek());
		mSecondDateTxt.setText(mInfo.getWeatherInfos().get(1).getDate() + "\n"
				+ mInfo.getWeatherInfos().get(1).getWeek());
		mThirdDateTxt.setText(mInfo.getWeatherInfos().get(2).getDate() + "\n"
				+ mInfo.getWeatherInfos().get(2).getWeek());
	}
}
