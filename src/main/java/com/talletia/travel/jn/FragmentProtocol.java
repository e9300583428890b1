/*
 * Setup steps for fragments: bind views from the root view, attach listeners, load data.
 */
package com.talletia.travel.jn;

import android.view.View;

public interface FragmentProtocol {

    public void initViews(View rootView);

    public void initViewsListener();

    public void initData();
}
