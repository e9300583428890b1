package com.talletia.travel.jn;

/**
 * 约定activity必需实现的方法
 */
public interface ActivityProtocol {

	/**
	 * 初始化界面
	 */
	abstract void initViews();
	
	/**
	 * 初始化数据
	 */
	abstract void initData();
	
	/**
	 * 初始化界面监听器
	 */
	abstract void initViewsListener();
}
