/*
 * Application that initializes AppConfig and enables its log state at process start.
 */
package com.talletia.travel.jn;

import android.app.Application;

public class JnApplication extends Application {

	public boolean notNoticeAgain;

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initialization(this);
		AppConfig.initLogState(true);
	}

}
