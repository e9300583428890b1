/*
 * Shows a list of four route entries built locally and opens the route detail screen when any of
 * them is tapped. onCreate calls initViews, initViewsListener and initData in that order, because
 * setting listeners and binding data both use the views found first. The rows come from
 * initTestData, not from any request, and a tap sends no data about the chosen row.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.adapter.MyTravelRouteAdapter;
import com.talletia.travel.jn.person.bean.MyRouteBean;

import java.util.ArrayList;
import java.util.List;

public class MyTravelRouteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 返回
     */
    private ImageButton mMyTravelRouteReturnImg;
    /**
     * title
     */
    private TextView mMyTravelRouteTitleName;
    /**
     * 图标
     */
    private ImageView mImageView;
    /**
     * ListView
     */
    private ListView mMyTravelRouteListView;
    /**
     * MyTravelRouteAdapter
     */
    private MyTravelRouteAdapter mMyTravelRouteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_my_route_listview);

        // These three calls must run after setContentView, because findViewById can only find
        // views once the layout is set.
        initViews();
        initViewsListener();
        initData();
    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initViews()
     */
    @Override
    public void initViews() {
        mMyTravelRouteListView = (ListView) findViewById(R.id.myroute_list);
        mMyTravelRouteReturnImg = (ImageButton) findViewById(R.id.green_title_return_img);
        mMyTravelRouteTitleName = (TextView) findViewById(R.id.green_titleName_txt);
        mImageView = (ImageView) findViewById(R.id.green_public_img);
        // Hides the extra icon in the shared title bar, so only the return button and the title
        // are visible.
        mImageView.setVisibility(View.GONE);
    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initViewsListener()
     */
    @Override
    public void initViewsListener() {
        mMyTravelRouteReturnImg.setOnClickListener(this);
        mMyTravelRouteListView.setOnItemClickListener(this);
    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initData()
     */
    @Override
    public void initData() {
        // The title text comes from a string resource, so it does not need to be set in the
        // layout.
        mMyTravelRouteTitleName.setText(R.string.personal_setting_my_route);

        mMyTravelRouteAdapter = new MyTravelRouteAdapter(MyTravelRouteActivity.this, initTestData());
        mMyTravelRouteListView.setAdapter(mMyTravelRouteAdapter);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.green_title_return_img:
                finish();
                break;
        }
    }

    /**
     * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Every row opens the same detail screen with no extras, so the clicked position has no
        // effect on what is shown.
        Intent intent = new Intent(MyTravelRouteActivity.this, MyTravelRouteDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Creates four MyRouteBean objects with the default constructor; the length of this list sets
     * the number of rows.
     */
    private List<MyRouteBean> initTestData() {
        List<MyRouteBean> mMyRouteBeanList = new ArrayList<MyRouteBean>();
        for (int i = 0; i < 4; i++) {
            MyRouteBean mRouteBean;
            mRouteBean = new MyRouteBean();
            mMyRouteBeanList.add(mRouteBean);
        }
        return mMyRouteBeanList;
    }
}
