/*
 * Shows route details as a list whose adapter holds a second, inner adapter. initData builds the
 * inner MyTravelRouteDetailAdapter first and passes it into MyTravelRouteDateDetailAdapter, and
 * only that outer adapter is set on the ListView. Both adapters get their own four-item list of
 * default MyRouteDetailBean objects. No click handling is set up here, since initViewsListener and
 * onClick are empty.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.adapter.MyTravelRouteDateDetailAdapter;
import com.talletia.travel.jn.person.adapter.MyTravelRouteDetailAdapter;
import com.talletia.travel.jn.person.bean.MyRouteDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MyTravelRouteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ListView
     */
    private ListView mListView;
    /**
     * MyTravelRouteDateDetailAdapter
     */
    private MyTravelRouteDateDetailAdapter mMyTravelDateRouteDetailAdapter;
    /**
     * Inner adapter; it is never set on a view here and only reaches the screen through the outer
     * adapter.
     */
    private MyTravelRouteDetailAdapter mMyTravelRouteDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_route_detail_listview);

        initViews();
        initViewsListener();
        initData();
    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initViews()
     */
    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.date_list);
    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initViewsListener()
     */
    @Override
    public void initViewsListener() {

    }

    /**
     * @see com.talletia.travel.jn.BaseActivity#initData()
     */
    @Override
    public void initData() {
        // The inner adapter has to be built first because the outer adapter's constructor takes
        // it.
        mMyTravelRouteDetailAdapter = new MyTravelRouteDetailAdapter(MyTravelRouteDetailActivity.this, initTestData());
        // initTestData is called a second time, so the outer and inner adapters hold different
        // list objects, each with four beans.
        mMyTravelDateRouteDetailAdapter = new MyTravelRouteDateDetailAdapter(MyTravelRouteDetailActivity.this,
                initTestData(), mMyTravelRouteDetailAdapter);
        mListView.setAdapter(mMyTravelDateRouteDetailAdapter);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Returns a new list on every call, with four default-constructed beans.
     */
    private List<MyRouteDetailBean> initTestData() {
        List<MyRouteDetailBean> mMyRouteDetailBeanList = new ArrayList<MyRouteDetailBean>();
        for (int i = 0; i < 4; i++) {
            MyRouteDetailBean mRouteDetailBean;
            mRouteDetailBean = new MyRouteDetailBean();
            mMyRouteDetailBeanList.add(mRouteDetailBean);
        }
        return mMyRouteDetailBeanList;
    }

}
