/*
 * Keeps itself in a static field and sets up AppConfig, logging and the Baidu panorama engine at
 * process start.
 */
package com.talletia.travel.jn;

import android.app.Application;

public class CustomApplication extends Application {

	private static CustomApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		AppConfig.initialization(this);
		AppConfig.initLogState(true);
		PanoramaConfig.initEngineManager(this);
	}
	
	/**
	 * Returns null before onCreate has run.
	 */
	public static CustomApplication getInstance(){
		return mInstance;
	}
	
}
