/*
 * Holds process-wide static references shared by the helpers; context and activity come from the
 * Cocos2d-x helper when the class first loads, while totalwar, intent and clipboard are not set
 * here.
 */
package com.alsalin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.alsalin.totalwar.DK.totalwar;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Global {
	public static totalwar totalwar;
	public static Context context;
	public static Activity activity;

	public static Intent intent;
	
	public static String videoUrl;
	
	public static ClipboardManager clipboard;
	
	static {
		context    = Cocos2dxHelper.getContext();
		activity   = Cocos2dxHelper.getActivity();
		
		videoUrl = "android.resource://com.alsalin.totalwar.DK/";
	}
}
