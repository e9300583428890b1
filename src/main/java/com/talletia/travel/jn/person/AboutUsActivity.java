/*
 * Displays a static about screen: it shows the page title text and closes the activity when the
 * back image button is pressed.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton mAboutUsGoBackImgBtn;
	private TextView mAboutUsTitleNameTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about_us);
		// initViews must run first, since initData and initViewsListener use the fields it fills.
		// Both later steps would fail on null views otherwise.
		initViews();
		initData();
		initViewsListener();
	}
	@Override
	public void initViews() {
		mAboutUsGoBackImgBtn = (ImageButton) findViewById(R.id.white_title_goBack_ImgBtn);
		mAboutUsTitleNameTxt = (TextView) findViewById(R.id.page_titleName_txt);
		
	}

	@Override
	public void initViewsListener() {
		mAboutUsGoBackImgBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mAboutUsTitleNameTxt.setVisibility(View.VISIBLE);
		mAboutUsTitleNameTxt.setText("关于我们");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Pressing the back button is the only action, and it finishes the activity.
		case R.id.white_title_goBack_ImgBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
