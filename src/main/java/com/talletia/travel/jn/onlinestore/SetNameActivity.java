/*
 * Fills an edit box with the name passed in, and on confirm returns the trimmed text with the row
 * index it was opened for, so the caller can update that row; the back control finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;

/**
 * Edits the name of one hotel guest. In: "name" (current name) and "position" (the guest row);
 * out: RESULT_OK with the new "name" and the same "position".
 */
public class SetNameActivity extends BaseActivity implements View.OnClickListener {

	private TextView mBackView;
	private EditText mNameEdit;
	private Button mOkButton;
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_name);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mBackView = (TextView) findViewById(R.id.set_name_back);
		mNameEdit = (EditText) findViewById(R.id.set_name_edit);
		mOkButton = (Button) findViewById(R.id.set_name_ok_btn);
	}

	@Override
	public void initViewsListener() {
		mBackView.setOnClickListener(this);
		mOkButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// A missing position falls back to 0, the first row.
		mPosition = getIntent().getIntExtra("position", 0);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			mNameEdit.setText(name);
			// Puts the cursor after the existing text so typing appends to it.
			mNameEdit.setSelection(name.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_name_back:
			finish();
			break;
		case R.id.set_name_ok_btn:
			String name = mNameEdit.getText().toString().trim();
			// A name that is empty after trimming, such as three spaces, shows a toast and keeps
			// the screen open.
			if (name.length() == 0) {
				Toast.makeText(this, "请输入入住人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra("name", name);
			data.putExtra("position", mPosition);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
