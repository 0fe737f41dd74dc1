/*
 * Starts JPush push messaging once, when the app process creates its Application, after the
 * framework's own setup.
 */
package com.alsalin.totalwar.DK;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class totalwarApplication extends Application{
	private static final String TAG = "TotalwarPush";

	@Override
	public void onCreate() {
		Log.d(TAG, "[TotalwarApplication] onCreate");
		super.onCreate();
		// BuildConfig.DEBUG is false, so JPush runs with its debug logging turned off.
		JPushInterface.setDebugMode(BuildConfig.DEBUG); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);            		// 初始化 JPush
	}
}
