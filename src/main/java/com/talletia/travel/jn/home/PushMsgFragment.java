/*
 * Message-center fragment whose view setup, listener registration, data loading and click handler
 * all have empty bodies.
 */
package com.talletia.travel.jn.home;

import android.view.View;

import com.talletia.travel.jn.BaseFragment;

/**
 * 该类为消息中心
 */
public class PushMsgFragment extends BaseFragment implements View.OnClickListener {
    
    @Override
    public void initViews(View view) {
        
    }
    
    @Override
    public void initViewsListener() {
        
    }
    
    @Override
    public void initData() {
        
    }

    @Override
    public void onClick(View v) {
        
    }
    
}
