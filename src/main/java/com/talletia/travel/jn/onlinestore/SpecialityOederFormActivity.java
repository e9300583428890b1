/*
 * Shows an order form for a single speciality item taken from the launching Intent, then lets the
 * user fill in a phone number from a contact. initData fills the image, the name and three price
 * fields from that item. Tapping the phone row hands off to ApkUtils.getSystemPhoneNum. Any
 * RESULT_OK reply that comes back is read as a contact Uri: the contact's _ID is read, that
 * contact's phone numbers are queried, and they are written into the phone field. initViews must
 * run before initData, because initData writes into the views it finds.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.SpecialtyBean;
import com.talletia.travel.jn.utils.ApkUtils;
import com.talletia.travel.jn.utils.ImageManager;

/**
 * 线上商城-特产订单
 */
public class SpecialityOederFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row whose click reaches onClick and from there ApkUtils.getSystemPhoneNum.
     */
    private RelativeLayout mGetSystemPhone;
    // 特产实体对象
    private SpecialtyBean selectItem;
    // 特产图片
    private ImageView mSpecialityImg;
    // 特产名称
    private TextView mSpecialityName;
    // 原价
    private TextView mOriginalPrice;
    // 应付价格
    private TextView mPayPrice;
    // 统计价格
    private TextView mCountPrice;
    // 系统电话号码
    private TextView mSystemPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_order_form_specialty);

        // Order matters: initViews assigns the view fields that initViewsListener and initData
        // dereference, so swapping them would hit null views.
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mGetSystemPhone = (RelativeLayout) findViewById(R.id.get_system_phone_specialty);
        mSystemPhone = (TextView) findViewById(R.id.speciality_show_phoneNum_txt);
        mSpecialityImg = (ImageView) findViewById(R.id.shou_speciality_img);
        mSpecialityName = (TextView) findViewById(R.id.speciality_name_txt);
        mOriginalPrice = (TextView) findViewById(R.id.original_price_txt);
        mPayPrice = (TextView) findViewById(R.id.speciality_pay_price_txt);
        mCountPrice = (TextView) findViewById(R.id.sperciality_show_count_price_txt);
    }

    @Override
    public void initViewsListener() {
        mGetSystemPhone.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Precondition: the launching Intent must carry a Serializable SpecialtyBean under the key
        // "selectItem", since every line below dereferences it directly.
        selectItem = (SpecialtyBean) getIntent().getSerializableExtra("selectItem");
        ImageManager.getInstance().displayImage(selectItem.getSpecialtyImage(), mSpecialityImg,
                ImageView.ScaleType.CENTER);
        mSpecialityName.setText(selectItem.getSpecialtyName());
        // The same price string fills the original, payable and total fields, so no quantity,
        // discount or sum is computed on this screen.
        mOriginalPrice.setText(selectItem.getSpecialtyPrice());
        mPayPrice.setText(selectItem.getSpecialtyPrice());
        mCountPrice.setText(selectItem.getSpecialtyPrice());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_system_phone_specialty:
                // 获取系统手机号码
                ApkUtils.getSystemPhoneNum(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK reply is handled the same way whatever its requestCode, and its data Uri
        // is queried as a Contacts row.
        if (resultCode == Activity.RESULT_OK) {

            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            // managedQuery hands the cursor to the activity, which manages it across its
            // lifecycle; this API is deprecated, hence the suppression.
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // The contact's _ID is the link to its Phone data rows, which store it in CONTACT_ID;
            // the query below matches on it.
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Query the phone numbers of the chosen contact
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);

            // Each number overwrites the one before it, so the field ends up showing the last
            // number the cursor returns; if the contact has no numbers, the field keeps its
            // earlier text.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                mSystemPhone.setText(usernumber);
            }
        }
    }
}
