/*
 * Lets a user pick a visit date and ticket counts for one attraction, enter contact details, then
 * place and pay for the order. initData takes the attraction name and image from the launching
 * intent, shows today's date and calls getTicketDetailMsg, which fills the mTicketInfos list
 * shared with TicketAdapter. The adapter reports price totals back through OnTicketCountsChange.
 * The next button runs getOrdersMsg after a login check, which validates the form and posts the
 * order. getTN then gets a payment serial for the returned order code, pay passes it to the
 * payment agent, and on success the success screen opens and this one finishes.
 */
package com.talletia.travel.jn.scenery;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCalendarActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.adapter.TicketAdapter;
import com.talletia.travel.jn.scenery.bean.OrderCodeInfoBean;
import com.talletia.travel.jn.scenery.bean.ProductScienceInfoBean;
import com.talletia.travel.jn.scenery.bean.TickectLprPojo;
import com.talletia.travel.jn.scenery.bean.TickectOrderInfo;
import com.talletia.travel.jn.scenery.parser.OrderInfoParser;
import com.talletia.travel.jn.scenery.parser.ProductScienceParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ApkUtils;
import com.talletia.travel.jn.utils.FormartUtil;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.UpPayUtil;
import com.talletia.travel.jn.widget.CustomListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.solvalia.pay.PayAgent;
import net.solvalia.pay.PayInfo;

public class OrderFormActivity extends BaseActivity implements
		View.OnClickListener,TicketAdapter.OnTicketCountsChangeListener{

	private ImageView mCoverImage;
	private TextView mTitle;
	private TextView mDateSelectView;
	private EditText mContactName;
	private EditText mContactPhone;
	private EditText mContactID;
	private TextView mTotalPrice;
	private CustomListview mTicketListView;
	private TicketAdapter mTicketAdapter;
	private Button mNextButton;
		
	/**
	 * Ticket rows shared with mTicketAdapter; getOrdersMsg matches the adapter's per-row counts to
	 * this list by index, so both must keep the same order.
	 */
	private List<ProductScienceInfoBean.TicketScienceDetailParam> mTicketInfos;
	private TextView mEmptyListview;
	private TextView mNoticeView;
	/**
	 * Sent as the attraction name in the ticket query and passed on to the success screen; stays
	 * "" when the launching intent lacks the extras.
	 */
	private String mName = "";
	private String mImageurl = "";
	/**
	 * Comes from the latest successful ticket response and is written into both the order contact
	 * object and every order line.
	 */
	private String mProviderID = "";
	/**
	 * Set from the order response; getTN and pay both read this field, not a parameter.
	 */
	private String mOrderCode = "";
	/**
	 * Stays "" until the adapter first reports a count change; sent as the price extra to the
	 * success screen.
	 */
	private String mTotalPriceStr = "";
	private TextView mContactTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_from_activity);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mCoverImage = (ImageView) findViewById(R.id.cover_img);
		mTitle = (TextView) findViewById(R.id.name_text);
		mDateSelectView = (TextView) findViewById(R.id.date_select_view);
		mContactName = (EditText) findViewById(R.id.name_edittext);
		mContactPhone = (EditText) findViewById(R.id.phone_edittext);
		mContactID = (EditText) findViewById(R.id.id_edittext);
		mTotalPrice = (TextView) findViewById(R.id.total_price_text);
		mTicketListView = (CustomListview) findViewById(R.id.ticket_listview);
		mNextButton = (Button) findViewById(R.id.next_btn);
		mEmptyListview = (TextView) findViewById(R.id.ticket_empty);
		mNoticeView = (TextView) findViewById(R.id.cate_notice_content_txt);
		mContactTV = (TextView) findViewById(R.id.tv_order_from_contact);
		// Next stays disabled until setListviewEmpty finds at least one ticket row.
		mNextButton.setEnabled(false);

	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mDateSelectView.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mContactTV.setOnClickListener(this);
	}

	@Override
	public void initData() {

		((TextView) findViewById(R.id.green_titleName_txt))
				.setText("订单填写");

		Intent intent = getIntent();
		if (intent != null) {
			// All four extras must be present even though only name and imgUrl are read; otherwise
			// the ticket query goes out with an empty name.
			if (intent.hasExtra("imgUrl") && intent.hasExtra("name")&& intent.hasExtra("id")&& intent.hasExtra("type")) {
				mName = intent.getStringExtra("name");
				mImageurl = intent.getStringExtra("imgUrl");
				ImageManager.getInstance().displayImage(
						mImageurl, mCoverImage,ImageView.ScaleType.FIT_XY);
				mTitle.setText(mName);
			}
			// The date is kept only as this view's text, which getTicketDetailMsg and getOrdersMsg
			// read back as the query date and play time.
			mDateSelectView.setText(getDateDisplay());
			mTicketInfos = new ArrayList<ProductScienceInfoBean.TicketScienceDetailParam>();
			mTicketAdapter = new TicketAdapter(this, mTicketInfos);
			mTicketListView.setAdapter(mTicketAdapter);
			mTicketAdapter.setTicketCountsChangeListener(this);
			mTotalPrice.setText("0.0"+getString(R.string.pay_yuan));
			// The first ticket query runs only when an intent is present.
			getTicketDetailMsg();
		}
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_select_view:
			Intent mIntent = new Intent(OrderFormActivity.this,
					PublicCalendarActivity.class);
			mIntent.putExtra("singleable", true); 
			// PUBLIC_CALENDAR_REQUEST_CODE tells the calendar result apart from requestCode 0, which
			// the contact branch in onActivityResult handles.
			startActivityForResult(mIntent, PublicCalendarActivity.PUBLIC_CALENDAR_REQUEST_CODE);
			break;

		case R.id.tv_order_from_contact:
			ApkUtils.getSystemPhoneNum(OrderFormActivity.this);
			break;
		case R.id.next_btn:
			// Without a valid account the login screen opens and no order is placed, so the user
			// must press next again after logging in.
			if (!AccountUtils.isAccountVail()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				getOrdersMsg();
			}
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Only RESULT_OK results are handled, so a cancelled calendar or contact pick leaves the form
	 * unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == PublicCalendarActivity.PUBLIC_CALENDAR_REQUEST_CODE){
				mDateSelectView.setText(data.getStringExtra("single"));
				// getTicketDetailMsg appends with addAll, so the old date's rows are cleared and
				// the adapter refreshed first, or both dates' tickets would be listed together.
				mTicketInfos.clear();
				mTicketAdapter.refresh(mTicketInfos);
				getTicketDetailMsg();
			}
			// 联系人选的电话
			if (requestCode == 0) { 
				Log.e("TAG", "usernumber**");
				ContentResolver contentResolver = getContentResolver();  
				Uri contactData = data.getData();  
				// Only the first row of the picked contact is used, for its display name and _id.
				Cursor cursor = managedQuery(contactData, null, null, null, null);  
				cursor.moveToFirst();  
				String username = cursor.getString(cursor.getColumnIndex("display_name"));  
				String contactId = cursor.getString(cursor.getColumnIndex("_id")); 
				//获取联系人的电话号码列表
				Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
						   null,  
						   "contact_id = " + contactId,  
						   null,  
						   null);
				Log.e("TAG","phone  ==== "+phone.isLast()+"**"+phone.isFirst()+"**"+phone.isClosed());
				Log.e("TAG","username = "+username+".contactId = "+contactId);
				// Each number found overwrites the phone field, so for a contact with several
				// numbers the last one remains.
				while(phone.moveToNext()){
					String usernumber = phone.getString(phone.getColumnIndex("data1"));  
					Log.e("TAG",usernumber+"usernumber**");
					mContactPhone.setText(usernumber);
				}
			}
		}
    }
	@Override
	public void OnTicketCountsChange(float totalPrice) {
		
		// Float concatenation gives e.g. 12.5f as "12.5"; the same text, plus the currency string,
		// is shown.
		mTotalPriceStr = totalPrice+"";
		mTotalPrice.setText(totalPrice+getString(R.string.pay_yuan));
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getDateDisplay() {
		// Four-digit year, two-digit month and two-digit day joined by hyphens, taken from the
		// device clock.
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return mDateFormat.format(new Date());
	}
	
	
	/**
	 * Shows a progress dialog and queries tickets for mName on the date currently in
	 * mDateSelectView. On success, the response's provider note and ID are stored and its rows
	 * appended. Both the success and the failure paths end in setListviewEmpty, so the list and
	 * next button always reflect the result.
	 */
	private void getTicketDetailMsg() {
		showProgressDialog();
		String month = mDateSelectView.getText().toString().trim();
		new NetRequest<ProductScienceInfoBean>().request(
				HttpCustomParams.getProductTicketHttpParams("",
						"scenicRequest", mName, month,
						""),
				new ProductScienceParser(),
				new NetRequest.ReceiveResultListenner<ProductScienceInfoBean>() {
					@Override
					public void onSuccess(
							ProductScienceInfoBean object,
							String jsonString) {
						dismissProgressDialog();
						if (object != null) {
							if (object.getReturnFlag() != null
									&& object.getReturnFlag().equals("Y")) {
								String note = object.getProviderNote();
								mProviderID = object.getProviderID();
								// A missing or empty note is replaced with fixed placeholder text
								// before HTML rendering.
								if(note == null || note.isEmpty()) {
									note = "暂无内容";
								}
								mNoticeView.setText(Html.fromHtml(note));
								if (object.getDatas() != null) {
									mTicketInfos.addAll(object.getDatas());
									mTicketAdapter.refresh(mTicketInfos);
								}
							} else {
								String tips = object
										.getRetunMsg();
								if (tips == null || tips.isEmpty()) {
									tips = "没有门票信息";
								}
								Toast.makeText(OrderFormActivity.this,
										tips,
										Toast.LENGTH_SHORT).show();
							}
						}
						setListviewEmpty();
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(
								OrderFormActivity.this,
								R.string.map_msg_net_error,
								Toast.LENGTH_SHORT).show();
						setListviewEmpty();
					}
				});
	}
	
	/**
	 * Switches between the empty label and the list, and enables next only when mTicketInfos has
	 * rows.
	 */
	private void setListviewEmpty(){
		if(mTicketInfos.isEmpty()) {
			mEmptyListview.setVisibility(View.VISIBLE);
			mTicketListView.setVisibility(View.GONE);
			mNextButton.setEnabled(false);
		} else {
			mEmptyListview.setVisibility(View.GONE);
			mTicketListView.setVisibility(View.VISIBLE);
			mNextButton.setEnabled(true);
		}
	}
	
	/**
	 * Checks run in order: name non-empty, phone a valid mobile number, ID check returning an
	 * empty string. The first failure toasts and stops. Only then are order lines built and the
	 * order posted.
	 */
	private void getOrdersMsg() {
        String username = mContactName.getText().toString().trim();
        String phone = mContactPhone.getText().toString().trim();
        String cardid = mContactID.getText().toString().trim();
        String playtime = mDateSelectView.getText().toString().trim();
        
		if (username.isEmpty()) {
			Toast.makeText(OrderFormActivity.this, "联系人姓名为空", Toast.LENGTH_SHORT).show();
		} else {
			// Spaces are removed before both the check and sending, so a number typed in groups is
			// accepted and sent as one run of digits.
			String phonestr = phone.replace(" ", "");
			if(phonestr.isEmpty() || !FormartUtil.isMobileNO(phonestr)) {
				Toast.makeText(OrderFormActivity.this, "请输入有效电话号码", Toast.LENGTH_SHORT).show();
			} else {
				if(!FormartUtil.checkIDNumValid(cardid).isEmpty()) {
					Toast.makeText(OrderFormActivity.this, "请输入有效身份证号码", Toast.LENGTH_SHORT).show();
				} else {
					
					TickectLprPojo ticketLprPojo = new TickectLprPojo();
					ticketLprPojo.setDaoyou(username);
					ticketLprPojo.setZjhm(cardid);
					// The visit date is written to both setZjlb and setRzti.
					ticketLprPojo.setZjlb(playtime);
					ticketLprPojo.setRzti(playtime);
					ticketLprPojo.setIscenicid(mProviderID);
					ticketLprPojo.setMobile(phonestr);
					
					List<TickectOrderInfo> listOrderInfo = new ArrayList<TickectOrderInfo>();
					List<Integer> list = mTicketAdapter.getTicketNum();
					int count = 0;
					if (list == null || list.isEmpty()) {
						Toast.makeText(OrderFormActivity.this,
								"请选择门票", Toast.LENGTH_SHORT).show();
						return;
					}
					// Rows with count 0 are tallied in count; other rows become order lines only
					// while the index is inside mTicketInfos. For counts [0,2,0], one line with
					// num "2" is built and count is 2, not 3, so the order goes ahead. For [0,0],
					// count equals the size and the user is asked to pick tickets.
					for (int i = 0; i < list.size(); i++) {
						// 所选门票详情
						if (list.get(i) != 0) {
							if (mTicketInfos.size() > i) {
								ProductScienceInfoBean.TicketScienceDetailParam param = mTicketInfos.get(i);
								
								TickectOrderInfo ticketOrderinfo = new TickectOrderInfo();
								ticketOrderinfo.setIcrowdkindid(param.getIcrowdkindid());
								ticketOrderinfo.setItickettypeid(param.getItickettypeid());
								ticketOrderinfo.setIscenicid(mProviderID);
								ticketOrderinfo.setPlaytime(playtime);
								ticketOrderinfo.setEnddate(playtime);
								ticketOrderinfo.setNum(list.get(i)+"");
								listOrderInfo.add(ticketOrderinfo);
							}
						} else {
							count++;
						}
					}
					if (count == list.size()) {
						Toast.makeText(this,
								"请选择门票", Toast.LENGTH_SHORT).show();
						return;
					}
					
					showProgressDialog("下单中...");
					// Both objects are serialized with fastjson, and the cover image path is
					// joined to a fixed server base before being sent with them.
					String ticketLprPojoStr = JSON.toJSONString(ticketLprPojo);
					String listOrderInfoStr = JSON.toJSONString(listOrderInfo);
					new NetRequest<OrderCodeInfoBean>().request(HttpCustomParams.getOrderHttpParams(ticketLprPojoStr, listOrderInfoStr,"http://203.0.113.10:8090/"+mImageurl), new OrderInfoParser(), new NetRequest.ReceiveResultListenner<OrderCodeInfoBean>() {

						@Override
						public void onSuccess(OrderCodeInfoBean object, String jsonString) {
							dismissProgressDialog();
							if (object != null) {
								if (object.getReturnFlag() != null
										&& object.getReturnFlag().equals("Y")) {
									mOrderCode = object.getOrderCode();
									// Only a non-empty order code leads to payment; otherwise the
									// dialog closes with no message.
									if(mOrderCode != null && !mOrderCode.isEmpty()) {
										// 获取TN号
										getTN(mOrderCode);
									}
									
								} else {
									String tips = object
											.getRetunMsg();
									if (tips == null || tips.isEmpty()) {
										tips = "预定失败";
									}
									Toast.makeText(OrderFormActivity.this,
											tips,
											Toast.LENGTH_SHORT).show();
								}
							}
						}
						@Override
						public void onFail(VolleyError error) {
							dismissProgressDialog();
							Toast.makeText(
									OrderFormActivity.this,
									R.string.map_msg_net_error,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
        }
		
	}
	
	/**
	 * Shows the progress dialog again and requests a payment serial for the order. On success the
	 * dialog stays open into pay, whose callbacks dismiss it. Failure dismisses it, and an error
	 * also toasts the returned message.
	 */
	private void getTN(String orderCode) {
		showProgressDialog();
		UpPayUtil up = new UpPayUtil();
		up.setOnOrderCodeResponseListener(new UpPayUtil.OnTNResponseListener() {

			@Override
			public void onSuccess(String tn) {
				if(tn != null && !tn.isEmpty()) {
					pay(tn);
				}
			}

			@Override
			public void onFail(VolleyError error) {
				dismissProgressDialog();
			}

			@Override
			public void onError(String returnMsg) {
				dismissProgressDialog();
				Toast.makeText(OrderFormActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
			}
		});
		up.getTN(mOrderCode);
	}
	
	/**
	 * Wraps the serial as the order number in a PayInfo and starts a UPPAY payment. On success it
	 * opens OrderFormSuccessActivity with the four extras that screen requires, then finishes so
	 * that back does not return to the filled form. On failure it toasts the agent's message.
	 */
	private void pay(String tn) {
		UpPayUtil up = new UpPayUtil();
		up.setOnPayResponseListener(new UpPayUtil.OnPayResponseListener() {

			@Override
			public void onSuccess() {
				dismissProgressDialog();
				
				startActivity(new Intent(OrderFormActivity.this,OrderFormSuccessActivity.class)
				.putExtra("ordercode", mOrderCode)
				.putExtra("name", mName)
				.putExtra("image", mImageurl)
				.putExtra("price", mTotalPriceStr));
				
				finish();
			}

			@Override
			public void onFail(String code, String msg) {
				dismissProgressDialog();
				Toast.makeText(OrderFormActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
		PayInfo inf = new PayInfo();
		inf.setOrderNo(tn);
		up.pay(PayAgent.PayType.UPPAY, this, inf);
	}
}
