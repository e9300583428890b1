/*
 * Shows a list of order rows. onCreate inflates the layout, finds the list view, then binds an
 * adapter over entries built by initTestData. Those entries are default-constructed beans, not
 * loaded data, and the listener and click methods are empty.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.adapter.MyOrderFormAdapter;
import com.talletia.travel.jn.person.bean.MyOrderFormBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFormActivity extends BaseActivity implements View.OnClickListener {
    private ListView mMyOrderFormListView;
    private MyOrderFormAdapter mMyOrderFormAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_my_orderform);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mMyOrderFormListView = (ListView) findViewById(R.id.my_order_form_listview);
    }

    @Override
    public void initViewsListener() {

    }

    @Override
    public void initData() {
        // initViews must run first, because the adapter is attached to the list view it found.
        mMyOrderFormAdapter = new MyOrderFormAdapter(this, initTestData());
        mMyOrderFormListView.setAdapter(mMyOrderFormAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    public List<MyOrderFormBean> initTestData() {
        List<MyOrderFormBean> mMyOrderFormBeansList = new ArrayList<MyOrderFormBean>();
        // Builds exactly four default beans, so the adapter receives four entries with no fields
        // set.
        for (int i = 0; i < 4; i++) {
            MyOrderFormBean mMyOrderFormBean = new MyOrderFormBean();
            mMyOrderFormBeansList.add(mMyOrderFormBean);
        }
        return mMyOrderFormBeansList;
    }

}
