/*
 * Stand-in for the Duoku SDK (a sign-in and billing service that isn't here): it opens the pages it
 * is handed and keeps the callbacks and traces, so that a run can answer as the service would.
 */
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;

public class DkPlatform {
	public static Context context;
	public static DkPlatformSettings settings;
	public static IDKSDKCallBack callback;
	public static IDKSDKCallBack suspendWindowCallback;
	public static boolean loggedOut;
	public static Context destroyedWith;

	public static void init(Context context, DkPlatformSettings settings) {
		DkPlatform.context = context;
		DkPlatform.settings = settings;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callback) {
		DkPlatform.callback = callback;
		context.startActivity(intent);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callback) {
		suspendWindowCallback = callback;
	}

	public static void doDKUserLogout() {
		loggedOut = true;
	}

	public static void destroy(Context context) {
		destroyedWith = context;
	}
}
