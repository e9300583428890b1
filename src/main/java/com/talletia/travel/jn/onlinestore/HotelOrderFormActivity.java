/*
 * Collects a hotel booking, lets the user adjust rooms, stay dates, guest names and contact phone,
 * keeps a running total price, and submits the order. Room details arrive as intent extras in
 * initData, which also fixes the per-room nightly price. Room, date and guest changes all end in
 * setTotalPrice, which recomputes the total from that price, the room count and the night count.
 * Guest names live in mList, which backs the list adapter and is edited through SetNameActivity
 * results. getOrderCodeMsg checks the form, serializes the order to JSON, sends it, and on a "Y"
 * reply opens the success screen.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.HotelCheckInPersonAdapter;
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;
import com.talletia.travel.jn.scenery.bean.OrderCodeInfoBean;
import com.talletia.travel.jn.scenery.bean.TickectLprPojo;
import com.talletia.travel.jn.scenery.bean.TickectOrderInfo;
import com.talletia.travel.jn.scenery.parser.OrderInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ApkUtils;
import com.talletia.travel.jn.utils.Constants;
import com.talletia.travel.jn.utils.DateUtils;
import com.talletia.travel.jn.utils.DayGenerator;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.PopupWindowsUitl;
import com.talletia.travel.jn.utils.TwoPickerDialog;
import com.talletia.travel.jn.widget.CustomListview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预订详情界面
 */
public class HotelOrderFormActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTitleText;
	private ImageButton mBackImg;
	private TextView mHotelNameText;
	private TextView mRoomTypeText;
	private TextView mRoomTotalPrice;
	private ImageView mRoomPic;
	private TextView mRoomNumText;
	private ImageView mAddNumImg;
	private ImageView mSubNumImg;
	private TextView mTotalCostText;
	private TextView mSystemPhoneNum;
	private RelativeLayout mGetSystemPhoneNum;
	private RelativeLayout mInAndOutLayout;
	private TextView inDateText;
	private TextView outDateText;
	private TextView totalInerTimeText;
	private TextView mPersistTimeView;
	private CustomListview mLedgePersonListview;
	private HotelCheckInPersonAdapter mPersonAdapter;
	private Button mReserveBtn;
	private TextView mNoteView;

	/**
	 * Number of nights in the stay. It is set from the intent dates, then by the date picker, and
	 * setTotalPrice turns 0 into 1 in place.
	 */
	private int inerDay;
	/**
	 * Dates chosen in the picker. They are null until the first confirm, and only refreshDateView
	 * reads them after that.
	 */
	private String inDateStr;
	private String outDateStr;
	private int roomIndex;
	private String inerTime;

	private NearHotelAndAmusementBean roomInfo;
	/**
	 * Shown total, recomputed by setTotalPrice as roomPrice × mRoomNum × inerDay, and passed to
	 * the success screen.
	 */
	private float totalCost;// 客房此时价格
	/**
	 * Per-room nightly price, copied once from the parsed price extra and never changed after
	 * that.
	 */
	private float roomPrice;// 客房价格
	private int mRoomNum = 1;// 房间数量

	private String mID = "";
	private String mPrice = "";
	private String mName = "";
	private String mStartTime = "";
	private String mEndTime = "";
	private String mRoomtype = "";
	private String mNote = "";
	private String itickettypeid = "";
	private String mImgurl = "";

	/**
	 * One entry per guest name, starting with a single empty entry. The order must have exactly
	 * one name per room.
	 */
	private List<String> mList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_order_form_hotel);
		// Views must be looked up before listeners are attached and data is filled in, or those
		// two steps would use null fields.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mTitleText = (TextView) findViewById(R.id.green_titleName_txt);
		mBackImg = (ImageButton) findViewById(R.id.green_title_return_img);
		mHotelNameText = (TextView) findViewById(R.id.orderform_hotel_name_txt);
		mRoomTypeText = (TextView) findViewById(R.id.hotel_room_type_txt);
		mRoomTotalPrice = (TextView) findViewById(R.id.hotel_room_unit_price_txt);
		mRoomPic = (ImageView) findViewById(R.id.shou_hotel_img);

		mRoomNumText = (TextView) findViewById(R.id.hotel_order_form_num_txt);
		mAddNumImg = (ImageView) findViewById(R.id.hotel_add_order_form_num_img);
		mSubNumImg = (ImageView) findViewById(R.id.sub_hotel_order_form_quantity_img);
		mTotalCostText = (TextView) findViewById(R.id.hotel_show_all_price_txt);
		mSystemPhoneNum = (TextView) findViewById(R.id.hotel_show_personPhoneNum_txt);
		mGetSystemPhoneNum = (RelativeLayout) findViewById(R.id.get_system_phone_hotel_order);
		mInAndOutLayout = (RelativeLayout) findViewById(R.id.in_and_out_layout);
		inDateText = (TextView) findViewById(R.id.hotel_check_in_time_txt);
		outDateText = (TextView) findViewById(R.id.hotel_leave_time_txt);
		totalInerTimeText = (TextView) findViewById(R.id.hotel_altogether_check_in_txt);
		mPersistTimeView = (TextView) findViewById(R.id.hotel_show_keep_time_txt);
		mLedgePersonListview = (CustomListview) findViewById(R.id.hotel_lodgeperson_listview);
		mReserveBtn = (Button) findViewById(R.id.details_immediately_reserve);

		mNoteView = (TextView) findViewById(R.id.hotel_notice_content_txt);
	}

	@Override
	public void initViewsListener() {
		mBackImg.setOnClickListener(this);
		mAddNumImg.setOnClickListener(this);
		mSubNumImg.setOnClickListener(this);
		mGetSystemPhoneNum.setOnClickListener(this);
		mInAndOutLayout.setOnClickListener(this);
		mReserveBtn.setOnClickListener(this);
		findViewById(R.id.hotel_keep_time_layout).setOnClickListener(this);
		findViewById(R.id.hotel_add_person_btn).setOnClickListener(this);
		mLedgePersonListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's position is sent out and comes back with the result, so
				// onActivityResult can replace that same entry.
				String name = mList.get(position);
				startActivityForResult(
						new Intent(HotelOrderFormActivity.this,
								SetNameActivity.class).putExtra("name", name)
								.putExtra("position", position), Constants.SET_NAME);
			}

		});
	}

	@Override
	public void initData() {
		mTitleText.setText(R.string.onlineshop_cate_bill);
		Intent intent = getIntent();
		// The fields and views are filled only when every extra is present. Otherwise the string
		// fields stay empty and the price shows as unavailable.
		if (intent != null && intent.hasExtra("id") && intent.hasExtra("name")
				&& intent.hasExtra("imgurl") && intent.hasExtra("roomtype")
				&& intent.hasExtra("price") && intent.hasExtra("starttime")
				&& intent.hasExtra("endtime")
				&& intent.hasExtra("itickettypeid")
				&& intent.hasExtra("totalDay") && intent.hasExtra("note")) {
			mNote = getIntent().getStringExtra("note");
			mID = getIntent().getStringExtra("id");
			mName = getIntent().getStringExtra("name");
			mStartTime = getIntent().getStringExtra("starttime");
			mEndTime = getIntent().getStringExtra("endtime");
			itickettypeid = getIntent().getStringExtra("itickettypeid");
			String totalDay = getIntent().getStringExtra("totalDay");
			mImgurl = getIntent().getStringExtra("imgurl");
			mRoomtype = getIntent().getStringExtra("roomtype");
			inDateText.setText(mStartTime);
			outDateText.setText(mEndTime);
			totalInerTimeText.setText(totalDay);
			mPrice = getIntent().getStringExtra("price");
			mHotelNameText.setText(mName);
			mRoomTotalPrice.setText("￥" + mPrice);
			mRoomTypeText.setText("房型：" + mRoomtype);
			ImageManager.getInstance().displayImage(mImgurl, mRoomPic,
					ImageView.ScaleType.FIT_XY);
			mNoteView.setText(Html.fromHtml(mNote));
		}
		roomIndex = getIntent().getIntExtra("hotelroomItem", 0);
		inerTime = getIntent().getStringExtra("inerTime");
		// getStringExtra returns null when the price extra is absent, so both null and empty count
		// as no price.
		if (mPrice != null && !mPrice.isEmpty()) {
			mTotalCostText.setText("总价：￥" + mPrice);
			try {
				// An unparsable price leaves totalCost at 0. The total is then not recomputed
				// below, and the raw price text stays on screen.
				totalCost = Float.parseFloat(mPrice);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			mTotalCostText.setText("暂无价格");
		}
		roomPrice = totalCost;
		// The nights of the stay picked on the hotel screen count in the total from the start.
		inerDay = DateUtils.getDaysBetween(mStartTime, mEndTime);
		// With no usable price, the pre-set "暂无价格" or raw text is kept rather than overwritten by
		// a zero total.
		if (totalCost > 0) {
			setTotalPrice();
		}
		mList.add("");
		mPersonAdapter = new HotelCheckInPersonAdapter(mList, this);
		mLedgePersonListview.setAdapter(mPersonAdapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.green_title_return_img:
			finish();
			break;
		case R.id.details_immediately_reserve:// 立即预定
			if (!AccountUtils.isAccountVail()) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			getOrderCodeMsg();
			break;
		case R.id.in_and_out_layout:// 选择入住和离开时间
			selectDate();
			break;
		case R.id.hotel_add_order_form_num_img:
			// The count is read back from the text view, which setTotalPrice keeps in step with
			// mRoomNum.
			mRoomNum = Integer.parseInt(mRoomNumText.getText().toString());
			mRoomNum++;
			mRoomNumText.setText(String.valueOf(mRoomNum));
			setTotalPrice();
			break;
		case R.id.sub_hotel_order_form_quantity_img: // 减少客房数量
			mRoomNum = Integer.parseInt(mRoomNumText.getText().toString());
			if (mRoomNum > 1) {
				mRoomNum--;
			} else {
				mRoomNum = 1;
			}
			// Dropping a room removes at most the last guest entry, so guests never outnumber
			// rooms after one step down.
			if (mList.size() > mRoomNum) {
				mList.remove(mList.size() - 1);
				mPersonAdapter.notifyDataSetChanged();
			}
			mRoomNumText.setText(String.valueOf(mRoomNum));
			setTotalPrice();
			break;
		case R.id.hotel_keep_time_layout:// 保留时间
			PopupWindowsUitl.showSelectTimeView(arg0, this,
					new PopupWindowsUitl.OnSelectTimeListener() {

						@Override
						public void onSelectTime(String time) {
							if (time != null) {
								mPersistTimeView.setText(time);
							}
						}
					});
			break;
		case R.id.hotel_add_person_btn:
			//入住人数不超过房间数量
			if (mPersonAdapter != null) {
				for (int i = 0; i < mList.size(); i++) {
					String name = mList.get(i);
					if (name == null || name.isEmpty()) {
						Toast.makeText(this, "完善用户人姓名", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				String roomnum = mRoomNumText.getText().toString().trim();
				try {
					int rm = Integer.parseInt(roomnum);
					if (mList.size() >= rm) {
						Toast.makeText(this, "入住人不能超过最大房间数",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				mList.add(mList.size(), "");
				mPersonAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.get_system_phone_hotel_order:
			ApkUtils.getSystemPhoneNum(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Recomputes the total and rewrites both the room count and total labels. Example: roomPrice
	 * 199.9, 2 rooms, 3 nights gives BigDecimal("199.9") × BigDecimal("6.0") = 1199.4, shown as
	 * "总价：￥1199.4".
	 */
	private void setTotalPrice() {
		mRoomNumText.setText(String.valueOf(mRoomNum));
		try {
			// Building from the decimal strings rather than the raw floats keeps the product free
			// of binary rounding noise such as 1199.3999.
			BigDecimal bdmal = new BigDecimal(Float.toString(roomPrice));
			if (inerDay == 0) {
				inerDay = 1;
			}
			// The int product widens to float for Float.toString, giving for example "6.0".
			totalCost = bdmal.multiply(
					new BigDecimal(Float.toString(mRoomNum * inerDay)))
					.floatValue();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mTotalCostText.setText("总价：￥" + String.valueOf(totalCost));
	}

	/**
	 * Both pickers offer the same day list, running from today to one month ahead. The current
	 * indexes come from the last confirmed choice.
	 */
	protected void selectDate() {
		final DayGenerator generator = new DayGenerator();
		String today = DateUtils.dateToStringWithoutSeconds(new Date());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 1);
		String monthLater = DateUtils.dateToStringWithoutSeconds(c.getTime());
		final String[] days = generator.getDayRange(today, monthLater);

		final TwoPickerDialog dialog = new TwoPickerDialog(this);
		dialog.setLeftTitle("入住时间");
		dialog.setLeftRange(days, generator.getDayIndex(inDateStr));
		dialog.setRightTitle("离开时间");
		dialog.setRightRange(days, generator.getDayIndex(outDateStr));
		dialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {

			@Override
			public void onSureClick(int leftIndex, int rightIndex) {
				// The night count is the index difference between the two pickers. A right index
				// before the left one is refused here, so this can be 0 but not negative.
				// setTotalPrice corrects the 0 case.
				if (rightIndex < leftIndex) {
					Toast.makeText(HotelOrderFormActivity.this, "离开时间不能早于入住时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Example: check-in index 2 and leave index 5 give 3 nights.
				inerDay = rightIndex - leftIndex;
				inDateStr = generator.getSelectDayByIndex(leftIndex);
				outDateStr = generator.getSelectDayByIndex(rightIndex);
				refreshDateView();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows both chosen dates in the title colour across their full length, updates the night
	 * label and recomputes the price.
	 */
	private void refreshDateView() {
		String inStr = inDateStr;
		SpannableString inSpan = new SpannableString(inStr);
		inSpan.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.home_title_bg_color)), 0, inStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		inDateText.setText(inSpan);

		String outStr = outDateStr;
		SpannableString outSpan = new SpannableString(outStr);
		outSpan.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.home_title_bg_color)), 0, outStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		outDateText.setText(outSpan);

		totalInerTimeText.setText("共" + inerDay + "晚");
		setTotalPrice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// A result with request code 0 is read as a picked contact. The contact's ID is then
			// used to look up its phone rows.
			if (requestCode == 0) { // 从通讯录选择的联系人
				ContentResolver contentResolver = getContentResolver();
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				// 联系人名字
				cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// 条件为联系人ID
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
				Cursor phone = contentResolver
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { contactId }, null);
				// Each phone row overwrites the view, so the contact's last listed number is the
				// one kept.
				while (phone.moveToNext()) {
					String usernumber = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					mSystemPhoneNum.setText(usernumber);
				}
			} else if (requestCode == Constants.SET_NAME && data != null
					&& data.hasExtra("name") && data.hasExtra("position")) {
				int positon = data.getIntExtra("position", 0);
				String name = data.getStringExtra("name");
				// Removing and re-inserting at the same index replaces the name without changing
				// the order of the other guests.
				mList.remove(positon);
				mList.add(positon, name);
				mPersonAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Checks run in this order: every guest has a name, the room count equals the guest count, and
	 * a phone number is present. The first failure shows a toast and stops before any request is
	 * made.
	 */
	private void getOrderCodeMsg() {
		// The dates are taken from the visible text, so the intent dates are used unless the
		// picker has replaced them.
		final String starttime = inDateText.getText().toString().trim();
		final String endtime = outDateText.getText().toString().trim();

		final String ticketNum = mRoomNumText.getText().toString().trim();

		for (int i = 0; i < mList.size(); i++) {
			String name = mList.get(i);
			if (name == null || name.isEmpty()) {
				Toast.makeText(this, "完善入住人信息", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The room label is written by setTotalPrice as a plain integer, so it parses here.
		int tnum = Integer.parseInt(ticketNum);
		if (tnum != mList.size()) {
			Toast.makeText(this, "房间数和入住人数必须相等", Toast.LENGTH_SHORT).show();
			return;
		}

		String phone = mSystemPhoneNum.getText().toString().trim();
		if (phone.isEmpty()) {
			Toast.makeText(this, "输入联系人号码", Toast.LENGTH_SHORT).show();
			return;
		}
		List<TickectOrderInfo> listOrderInfo = new ArrayList<TickectOrderInfo>();
		TickectOrderInfo ticketOrderinfo = new TickectOrderInfo();
		ticketOrderinfo.setIcrowdkindid("1");
		ticketOrderinfo.setItickettypeid(itickettypeid);
		ticketOrderinfo.setIscenicid(mID);
		ticketOrderinfo.setPlaytime(starttime);
		ticketOrderinfo.setEnddate(endtime);
		ticketOrderinfo.setNum(ticketNum);
		listOrderInfo.add(ticketOrderinfo);

		TickectLprPojo ticketLprPojo = new TickectLprPojo();
		StringBuffer sbf = new StringBuffer();
		// Joins the guest names with commas and no trailing separator. For example, ["A","B"]
		// becomes "A,B".
		for (int i = 0, lenght = mList.size(); i < lenght; i++) {
			sbf.append(mList.get(i));
			if (i != (lenght - 1)) {
				sbf.append(",");
			}
		}
		ticketLprPojo.setDaoyou(sbf.toString());
		ticketLprPojo.setZjhm("");
		ticketLprPojo.setRzti(starttime);// 入住时间
		ticketLprPojo.setZjlb("01");
		ticketLprPojo.setIscenicid(mID);
		ticketLprPojo.setMobile(phone);
		showProgressDialog();
		// Both objects go to the request as JSON strings. The order list always holds a single
		// entry carrying the room count.
		String listOrderInfoStr = JSON.toJSONString(listOrderInfo);
		String ticketLprPojoStr = JSON.toJSONString(ticketLprPojo);
		new NetRequest<OrderCodeInfoBean>().request(HttpCustomParams
				.getOrderHttpParams(ticketLprPojoStr, listOrderInfoStr,
						"http://203.0.113.10:8090/" + mImgurl),
				new OrderInfoParser(),
				new NetRequest.ReceiveResultListenner<OrderCodeInfoBean>() {

					@Override
					public void onSuccess(OrderCodeInfoBean object,
							String jsonString) {
						dismissProgressDialog();
						if (object != null) {
							// Only a return flag of exactly "Y" counts as success. This screen
							// finishes so that going back skips the submitted form.
							if (object.getReturnFlag() != null
									&& object.getReturnFlag().equals("Y")) {
								String order = object.getOrderCode();
								startActivity(new Intent(
										HotelOrderFormActivity.this,
										HotelOrderFormSuccessActivity.class)
										.putExtra("ordercode", order)
										.putExtra("name", mName)
										.putExtra(
												"image",
												"http://203.0.113.10:8090/"
														+ mImgurl)
										.putExtra("price", totalCost + "")
										.putExtra(
												"typeandnum",
												mRoomtype + ":" + ticketNum
														+ "间")
										.putExtra(
												"time",
												"入住时间：" + starttime + "至"
														+ endtime));
								finish();
							} else {
								// The server's message is shown when there is one, with "预定失败" as
								// the fallback.
								String tips = object.getRetunMsg();
								if (tips == null || tips.isEmpty()) {
									tips = "预定失败";
								}
								Toast.makeText(HotelOrderFormActivity.this,
										tips, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(HotelOrderFormActivity.this,
									"预定失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// The progress dialog opened before the request is closed on both success
						// and failure.
						dismissProgressDialog();
						Toast.makeText(HotelOrderFormActivity.this,
								R.string.map_msg_net_error, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

}
