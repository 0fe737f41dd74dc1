/*
 * Stand-in for the JPush push service's client (the service isn't here): it keeps the debug flag,
 * that init ran and the alias, for a run to read.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static boolean debugMode;
	public static Context initContext;
	public static String alias;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initContext = context;
	}

	/**
	 * Ignores the callback; JPush reports the alias result through it.
	 */
	public static void setAlias(Context context, String alias, Object callback) {
		JPushInterface.alias = alias;
	}
}
