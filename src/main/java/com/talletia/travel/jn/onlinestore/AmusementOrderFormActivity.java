/*
 * Shows an amusement order form and fills its phone field from a contact the user picks. onCreate
 * inflates the layout, then runs initViews, initViewsListener and initData in that order, because
 * listeners can only be attached once the views have been found. onClick acts only on the contacts
 * row, handing off to ApkUtils.getSystemPhoneNum; clicks on the quantity images and the reserve
 * button fall to default and do nothing. onActivityResult then reads a contact Uri from the
 * returned Intent, takes that contact's _ID and queries its phone rows to set the number text.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ApkUtils;

public class AmusementOrderFormActivity extends BaseActivity implements
		View.OnClickListener {

	/** 演示图片 **/
	private ImageView mAmusementShowPic;
	/** 游乐加号图片 **/
	private ImageView mAmusementAddPuantityImg;
	/** 游乐减号图片 **/
	private ImageView mAmusementSubPuantityImg;
	/** 游乐店名 **/
	private TextView mAmusementNameTxt;
	/** 游乐礼包 **/
	private TextView mAmusementGiftBagTypeTxt;
	/** 原价 **/
	private TextView mAmusementOriginalPriceTxt;
	/** 订单数量 **/
	private TextView mAmusementOrderFormPuantityTxt;
	/** 小计总价 **/
	private TextView mAmusementSubtotalPriceTxt;
	/** 电话显示框 **/
	private TextView mAmusementPhoneNumTxt;
	/** 预约须知 **/
	private TextView mAmusementReserveContentTxt;
	/** 支付总计 **/
	private TextView mAmusementPayAllPriceTxt;
	/** 立即预约 **/
	private Button mAmusementOrderFormCommitBtn;
	/** 通讯录按钮 **/
	private RelativeLayout mGetSystemPhone;
	/** 电话显示框 **/
	private TextView mSystemPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_order_form_amusement);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mAmusementShowPic = (ImageView) findViewById(R.id.show_amusement_img);
		mAmusementAddPuantityImg = (ImageView) findViewById(R.id.add_amusement_quantity_img);
		mAmusementSubPuantityImg = (ImageView) findViewById(R.id.sub_amusement_quantity_img);
		mAmusementNameTxt = (TextView) findViewById(R.id.amusement_name_txt);
		mAmusementGiftBagTypeTxt = (TextView) findViewById(R.id.amusement_gift_bag_txt);
		mAmusementOriginalPriceTxt = (TextView) findViewById(R.id.amusement_price_txt);
		mAmusementOrderFormPuantityTxt = (TextView) findViewById(R.id.amusement_order_form_quantity_txt);
		mAmusementSubtotalPriceTxt = (TextView) findViewById(R.id.amusement_show_all_price_txt);
		mAmusementPhoneNumTxt = (TextView) findViewById(R.id.amusement_show_phoneNum_txt);
		mAmusementReserveContentTxt = (TextView) findViewById(R.id.amusement_notice_content_txt);
		mAmusementPayAllPriceTxt = (TextView) findViewById(R.id.amusement_pay_price);
		mAmusementOrderFormCommitBtn = (Button) findViewById(R.id.amusement_immediately_reserve_btn);

		mGetSystemPhone = (RelativeLayout) findViewById(R.id.get_system_phone_amusement);
		// This is looked up by the same id as mAmusementPhoneNumTxt, so both fields refer to one
		// view.
		mSystemPhone = (TextView) findViewById(R.id.amusement_show_phoneNum_txt);

	}

	@Override
	public void initViewsListener() {
		mAmusementAddPuantityImg.setOnClickListener(this);
		mAmusementSubPuantityImg.setOnClickListener(this);
		mAmusementOrderFormCommitBtn.setOnClickListener(this);
		mGetSystemPhone.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取系统通讯录电话
		case R.id.get_system_phone_amusement:
			ApkUtils.getSystemPhoneNum(this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that comes back with RESULT_OK is handled here, since requestCode is not
		// checked.
		if (resultCode == RESULT_OK) {
			ContentResolver contentResolver = getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();

			// 联系人姓名（未使用）
			cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			// The contact's _ID becomes the selection argument for the Phone table query below,
			// which matches rows by CONTACT_ID.
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = contentResolver
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
			// Each phone row overwrites the text, so for a contact with two numbers the second one
			// stays shown; with no rows the field keeps its previous text.
			while (phone.moveToNext()) {
				String usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				mSystemPhone.setText(usernumber);
			}
		}
	}

}
