/*
 * Shows a "find people" screen with a back button and a search box whose hint text is hidden while
 * the box has focus; no search is run here.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.widget.PressView;

/**
 * 查找人的界面
 */
public class SearchPeopleActivity extends BaseActivity
		implements View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener {

	private PressView mFansGoBackView;
	private EditText mSearchPeopleEditText;
	private TextView mSearchPeopleTextHint;
	private TextView mSearchPeopleTitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_myattention_search_people);

		// initViews must run first, since initData and initViewsListener both use the fields it
		// fills.
		initViews();
		initData();
		initViewsListener();
	}

	@Override
	public void initViews() {
		mSearchPeopleTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mSearchPeopleTextHint = (TextView) findViewById(R.id.attention_search_people_hint_txt);
		mSearchPeopleEditText = (EditText) findViewById(R.id.my_attention_search_people_edt);
		mFansGoBackView = (PressView) findViewById(R.id.green_title_return_view);
	}

	@Override
	public void initViewsListener() {
		mFansGoBackView.setOnClickListener(this);
		mSearchPeopleEditText.setOnFocusChangeListener(this);
		mSearchPeopleEditText.setOnEditorActionListener(this);
	}

	@Override
	public void initData() {
		mSearchPeopleTitleName.setVisibility(View.VISIBLE);
		mSearchPeopleTitleName.setText("找人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_view:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves every editor action, including the keyboard's action key, to the
		// framework's default handling.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The hint is visible only while the edit box lacks focus, so it acts as a placeholder
		// that disappears as soon as the user starts typing.
		if (hasFocus) {
			mSearchPeopleTextHint.setVisibility(View.GONE);
		} else {
			mSearchPeopleTextHint.setVisibility(View.VISIBLE);
		}
	}
}
