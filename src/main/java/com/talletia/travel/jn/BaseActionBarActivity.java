package com.talletia.travel.jn;

import android.support.v7.app.ActionBarActivity;

/**
 * 所有Activity继承该类，进行一些必要的设置
 */
public abstract class BaseActionBarActivity extends ActionBarActivity implements ActivityProtocol{

}
