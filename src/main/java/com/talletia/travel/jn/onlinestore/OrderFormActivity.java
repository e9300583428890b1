/*
 * Order form for one item passed in the intent as "item_detail". It shows the name and unit price
 * and lets the user change the quantity with plus and minus, never going below 1. Each change
 * recomputes the total in decimal from the unit price. The phone field is filled in
 * onActivityResult from a picked contact. Submitting forwards the item, quantity and total as
 * strings to PublicOrderFormPayActivity.
 */
package com.talletia.travel.jn.onlinestore;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicOrderFormPayActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ApkUtils;

import java.math.BigDecimal;

public class OrderFormActivity extends BaseActivity implements View.OnClickListener {
	private BaseInfo mInfo;  //获取到的对象
	private TextView mGoodsName;   //展示商品名称
	private ImageView mAddNumImg;   //添加订单数量
	/**
	 * Kept equal to the unit price times mNum and shown in two places on the screen.
	 */
	private float mSum;   //订单总价格，是个float类型的数据
	/**
	 * Read back from mGoodsNumText on each tap, so the displayed text is what the count is based
	 * on.
	 */
	private int mNum;   //订单数量,int类型的数据
	private ImageView mSubNumImg;   //减少订单数量
	private TextView mPriceText;  //展示商品的价格
	private TextView mSumUpText;   //总价的控件
	private TextView mGoodsNumText;  //订单的数量
	private TextView OrderFormTitleName;  //标题名称的最下面详细显示
	private ImageButton mOrderFormReturnImg;   //返回的按钮
	private TextView mOrderformPriceText;   //在订单旁边显示的总下显示的价格
	private Button mSubmitButton;    //设置提交的按钮
	private RelativeLayout mGetSystemPhone;    //添加一个打开手机联系对话框的按钮
	private TextView mSystemPhone;   //联系方式显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_order_form_cate);
		
		initViews();
		initViewsListener();
		initData();
	}
	
	@Override
	public void initViews() {
		mOrderFormReturnImg = (ImageButton) findViewById(R.id.green_title_return_img);
		OrderFormTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mGoodsName = (TextView)findViewById(R.id.cate_name_txt);
		mPriceText = (TextView) findViewById(R.id.now_Price_txt);
		mOrderformPriceText = (TextView) findViewById(R.id.cate_orderform_price_txt);
		mGoodsNumText = (TextView)findViewById(R.id.num_cate_order_form_txt);
		mAddNumImg = (ImageView)findViewById(R.id.add_cate_order_form_img);
		mSubNumImg = (ImageView)findViewById(R.id.sub_cate_order_form_img);
		
		mSumUpText = (TextView)findViewById(R.id.cate_show_all_price_txt);
		mSubmitButton = (Button) findViewById(R.id.cate_immediately_reserve_btn);
		mGetSystemPhone  = (RelativeLayout) findViewById(R.id.get_system_phone_num);
		mSystemPhone = (TextView) findViewById(R.id.cate_show_phoneNum_txt);
	}
	
	@Override
	public void initViewsListener() {
		mOrderFormReturnImg.setOnClickListener(this);
		mAddNumImg.setOnClickListener(this);
		mSubNumImg.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mGetSystemPhone.setOnClickListener(this);
	}
	@Override
	public void initData() {
		OrderFormTitleName.setText(R.string.onlineshop_cate_bill);
		// The extra must be present and its price must parse as a float, or parseFloat below
		// throws NumberFormatException.
		mInfo = (BaseInfo) getIntent().getSerializableExtra("item_detail");
		mGoodsName.setText(mInfo.getName());
		mPriceText.setText(mInfo.getPrice());
		mOrderformPriceText.setText(mInfo.getPrice());
		mGoodsNumText.setText("1");
		//初始数量与显示一致
		mNum = 1;
		mSumUpText.setText(mInfo.getPrice());
		// The first total is the unit price, matching the quantity of 1 shown above.
		mSum = Float.parseFloat(mInfo.getPrice());
	}

	/**
	 * Goes through Float.toString so BigDecimal multiplies the short decimal text rather than the
	 * float's binary value. For example, a price of "12.5" and a count of 3 give 37.5.
	 */
	private float totalFor(int num) {
		return new BigDecimal(Float.toString(Float.parseFloat(mInfo.getPrice())))
				.multiply(BigDecimal.valueOf(num)).floatValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_img:
			finish();
			break;
		case R.id.add_cate_order_form_img:   //增加数量
			mNum = Integer.parseInt(mGoodsNumText.getText().toString());
			
			//订单数量递增 +1
			mNum++;
			// The total is recomputed in decimal from the unit price and the count on each tap.
			mSum = totalFor(mNum);
			//显示数量
			mGoodsNumText.setText(String.valueOf(mNum));
			//显示价格
			mSumUpText.setText(String.valueOf(mSum));
			mOrderformPriceText.setText(String.valueOf(mSum));
			break;
		case R.id.sub_cate_order_form_img:   //减少数量
			mNum = Integer.parseInt(mGoodsNumText.getText().toString());
			
			// The count never drops below 1; at 1 the total is reset to the unit price, the same
			// value as totalFor(1).
			if (mNum>1) {
				//订单总数递减 -1
				mNum--;
				mSum = totalFor(mNum);
			}else {   //当低于限定数量时
				mNum = 1;
				mSum = Float.parseFloat(mInfo.getPrice());
			}
			//显示数量
			mGoodsNumText.setText(String.valueOf(mNum));
			//显示价格
			mSumUpText.setText(String.valueOf(mSum));
			mOrderformPriceText.setText(String.valueOf(mSum));
			break;
		case R.id.get_system_phone_num:
			ApkUtils.getSystemPhoneNum(this);
			
			break;
		case R.id.cate_immediately_reserve_btn:   //按钮点击后则转向支付界面
			Intent intent = new Intent(this, PublicOrderFormPayActivity.class);
			//将必要的信息传入到支付界面之中来
			Bundle bundle = new Bundle();
			bundle.putSerializable("item_detail", mInfo);
			// The count and total are passed as strings; a total of 37.5f is sent as "37.5".
			bundle.putString("num", String.valueOf(mNum));
			bundle.putString("sumup", String.valueOf(mSum));
			intent.putExtras(bundle);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 获得的是电话号码
    	super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a contact URI; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The picked contact's row is used to get its _ID for the phone query below.
            cursor.moveToFirst();
			cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.Contacts._ID));
            // Looks up every phone number stored for that contact ID.
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,
                    null);
            // Each number overwrites the text, so for a contact with several numbers the last one
            // remains shown.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                mSystemPhone.setText(usernumber);
            }
        }
    }
}
