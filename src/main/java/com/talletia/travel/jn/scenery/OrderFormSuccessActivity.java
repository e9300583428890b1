/*
 * Shows the result of a paid order: the cover image, name and total price passed in by
 * OrderFormActivity. It also lets the user open that order's detail screen or leave. initData
 * fills the views only when all four extras are present; otherwise they keep their layout defaults
 * and mOrderCode stays "". The detail button sends the order code with a fixed status code to
 * MyOrderDetailActivity and closes this screen.
 */
package com.talletia.travel.jn.scenery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.MyOrderDetailActivity;
import com.talletia.travel.jn.utils.ImageManager;

public class OrderFormSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mPic;
    private TextView mName;
    private TextView mTotalPrice;
    /**
     * Remains "" when any extra is missing, and the detail button then sends that empty code.
     */
    private String mOrderCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_order_success);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mPic = (ImageView) findViewById(R.id.order_success_pic);
        mName = (TextView) findViewById(R.id.order_success_name);
        mTotalPrice = (TextView) findViewById(R.id.order_success_price);
    }

    @Override
    public void initViewsListener() {
        findViewById(R.id.order_success_detail_btn).setOnClickListener(this);
     // 返回
        findViewById(R.id.green_title_return_view).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.green_titleName_txt))
        .setText("支付成功");
        Intent intent = getIntent();
        // One missing extra skips filling every view, not just the matching one.
        if(intent == null || !intent.hasExtra("ordercode") || !intent.hasExtra("name") || !intent.hasExtra("image") || !intent.hasExtra("price")) {
            return;
        }
        mOrderCode = getIntent().getStringExtra("ordercode");
        String name = intent.getStringExtra("name");
        String image = intent.getStringExtra("image");
        String price = intent.getStringExtra("price");
        ImageManager.getInstance().displayImage(image, mPic, ImageView.ScaleType.FIT_XY);
        mName.setText(name);
        // Price text comes from the float string built in OrderFormActivity, so 12.5 shows as 12.5
        // between the fixed prefix and suffix.
        mTotalPrice.setText("总计："+price+"元");
       
    }
   
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_success_detail_btn:
            Intent intent = new Intent(OrderFormSuccessActivity.this,MyOrderDetailActivity.class);
            intent.putExtra("order_code", mOrderCode);
            intent.putExtra("order_status_code", "05");
            startActivity(intent);
            // Finishing here means back from the detail screen skips this screen.
            finish();
            break;
        case R.id.green_title_return_view:
            finish();
            break;
        default:
            break;
        }
    }
}
