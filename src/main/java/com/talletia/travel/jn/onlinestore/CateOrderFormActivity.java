/*
 * Shows an order form for one food item taken from the OnlineCateBean passed in the launching
 * Intent, lets the user raise or lower the quantity and keeps a running total on screen. initData
 * picks the item and fills the views, onClick rereads the count from its TextView and recomputes
 * the total on each tap, and onActivityResult fills the phone field from a contact URI returned to
 * this activity. onCreate must call initViews first, because the listener setup and initData both
 * read the view fields it assigns.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.utils.ApkUtils;
import com.talletia.travel.jn.utils.ImageManager;

import java.math.BigDecimal;

public class CateOrderFormActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mOrderFormReturnImg;
    private TextView OrderFormTitleName;
    private TextView mGoodsName; 
    private TextView mGoodsNumText;
    private ImageView mAddNumImg, mSubNumImg;
    /**
     * Reloaded from the quantity TextView on every tap, so the displayed text, not this field, is
     * the count that persists between taps.
     */
    private int mNum ;
    /**
     * Last computed total: the unit price after initData, then unit price times count after each
     * plus or minus tap.
     */
    private float mSum;
    private TextView mPriceText;
    private TextView mPriceOldText;
    private TextView mOrderformPriceText;
    private ImageView cateImage;
    private Button mSubmitButton;
    private TextView mSumUpText;
    private HotGoodsBean mInfo;
    private RelativeLayout getSystemPhoneNum;
    private TextView catePhoneNum;
    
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
        cateImage = (ImageView) findViewById(R.id.shou_cate_img);
        OrderFormTitleName = (TextView) findViewById(R.id.green_titleName_txt);
        mGoodsName = (TextView) findViewById(R.id.cate_name_txt);
        mPriceText = (TextView) findViewById(R.id.now_Price_txt);
        mPriceOldText = (TextView) findViewById(R.id.original_cate_price_txt);
        mOrderformPriceText = (TextView) findViewById(R.id.cate_orderform_price_txt);
        mGoodsNumText = (TextView) findViewById(R.id.num_cate_order_form_txt);
        mAddNumImg = (ImageView) findViewById(R.id.add_cate_order_form_img);
        mSubNumImg = (ImageView) findViewById(R.id.sub_cate_order_form_img);
        mSumUpText = (TextView) findViewById(R.id.cate_show_all_price_txt);
        mSubmitButton = (Button) findViewById(R.id.cate_immediately_reserve_btn);
        getSystemPhoneNum = (RelativeLayout) findViewById(R.id.get_system_phone_num);
        catePhoneNum = (TextView) findViewById(R.id.cate_show_phoneNum_txt);
    }

    @Override
    public void initViewsListener() {
        mOrderFormReturnImg.setOnClickListener(this);
        mAddNumImg.setOnClickListener(this);
        mSubNumImg.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        getSystemPhoneNum.setOnClickListener(this);
    }

    @Override
    public void initData() {
        OrderFormTitleName.setText(R.string.onlineshop_cate_bill);
        OnlineCateBean mCateInfo = (OnlineCateBean) getIntent().getSerializableExtra("selectItem");
        int cateIndex = getIntent().getIntExtra("cateIndex", 0);
        // An index at or beyond the list size falls back to the first item, e.g. with 3 hot goods
        // and cateIndex 5 item 0 is shown; the list must therefore hold at least one item.
        if (mCateInfo.getHotGoods().size() > cateIndex) {
            mInfo = mCateInfo.getHotGoods().get(cateIndex);
        } else {
            mInfo = mCateInfo.getHotGoods().get(0);
        }
        ImageManager.getInstance().displayImage(mInfo.getGoodsImage(), cateImage,
                ImageView.ScaleType.CENTER);
        mGoodsName.setText(mInfo.getGoodsName());
        mPriceText.setText(mInfo.getPriceNew());
        mPriceOldText.setText(mInfo.getPriceOld());
        mGoodsNumText.setText("1");
        // The new-price string must parse as a float, otherwise NumberFormatException is thrown
        // here and the form is not filled.
        mSum = Float.parseFloat(mInfo.getPriceNew());
        // The count text was just set to "1", so this total equals the unit price, e.g. "12.5"
        // gives 12.5.
        float totalPrice = (mSum * Integer.parseInt(mGoodsNumText.getText().toString()));
        mOrderformPriceText.setText(totalPrice + "");
        mSumUpText.setText(mInfo.getPriceNew());
        
    }

    /**
     * Multiplies in BigDecimal using the float's shortest decimal string, then converts back to
     * float for display, e.g. price "12.5" and num 3 trace to 12.5 × 3 = 37.5.
     */
    private float totalFor(int num) {
        return new BigDecimal(Float.toString(Float.parseFloat(mInfo.getPriceNew())))
                .multiply(BigDecimal.valueOf(num)).floatValue();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.green_title_return_img : // 返回
                finish();
                break;
            case R.id.add_cate_order_form_img: // 增加
                // The count starts from the "1" written in initData and is read back from the view
                // so it always matches what the user sees.
                mNum = Integer.parseInt(mGoodsNumText.getText().toString());
                mNum++;
                // The total is recomputed in decimal from the unit price and the count on each tap.
                mSum = totalFor(mNum);
                mGoodsNumText.setText(String.valueOf(mNum));
                mSumUpText.setText(String.valueOf(mSum));
                mOrderformPriceText.setText(String.valueOf(mSum));
                break;
            case R.id.sub_cate_order_form_img: // 减少
                mNum = Integer.parseInt(mGoodsNumText.getText().toString());
                // The count never goes below 1; tapping minus at 1 keeps 1 and resets the total to
                // the unit price.
                if(mNum > 1){
                    mNum--;
                    mSum = totalFor(mNum);
                } else {
                    mNum= 1;
                    mSum = Float.parseFloat(mInfo.getPriceNew());
                }
                // Both total fields receive the same value so the summary and the order price stay
                // equal.
                mGoodsNumText.setText(String.valueOf(mNum));
                mSumUpText.setText(String.valueOf(mSum));
                mOrderformPriceText.setText(String.valueOf(mSum));
                break;
            case R.id.get_system_phone_num:
                // The picked contact comes back to this activity through onActivityResult.
                ApkUtils.getSystemPhoneNum(CateOrderFormActivity.this);
                break;
            default :
                break;
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled here whatever the request code, and its data URI is read as a
        // contact row.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex("display_name"));
            // The contact's _id is the key used below to look up its rows in the phone-number
            // table.
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { contactId },
                    null);
            // Each number overwrites the previous one, so the field ends up showing the last phone
            // number the query returns.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                catePhoneNum.setText(usernumber);
            }
        }
    }
}
