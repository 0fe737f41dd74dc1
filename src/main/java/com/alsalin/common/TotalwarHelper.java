/*
 * Static entry points the game calls for device services: copying text, setting a push alias,
 * launching video or a browser, showing a yes/no dialog, reading the device model and restarting.
 * UI work is posted to the activity's UI thread, and a confirmed dialog reports back to native
 * code on the GL thread. The handler passed to messageBox waits in a static field until the user
 * confirms.
 */
package com.alsalin.common;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alsalin.totalwar.DK.R;
import com.alsalin.totalwar.DK.totalwar;

public class TotalwarHelper {
	/**
	 * Only one handler is kept, so a second messageBox before the first is confirmed replaces it
	 * and both confirmations report the newer one.
	 */
	public static int scriptHandler;

	public static native void onMsgOk(int scriptHandler);

	public static void copyText(String data){
		Global.clipboard.setText(data);
		
		Log.i("copytext = ",data);
	}
	
	public static void setAlias(String alias){
		// With a null callback, the result of the alias call is not reported back.
		JPushInterface.setAlias(Global.context, alias, null);
		
		Log.i("setalias = ",alias);
	}
	
	public static void playVideo(String videoPath){		
		Log.i("playVideo", "playVideo = " + videoPath);
		
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", videoPath);
		// The path is put into the shared Global.intent, whose target is not chosen here, and each
		// call overwrites the same videoPath key.
		Global.intent.putExtras(bundle);	
		Global.totalwar.startActivity(Global.intent);
	}
	
	public static void openURL(String strURL) {
		Global.totalwar.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri url = Uri.parse(strURL);
				Intent browser = new Intent(Intent.ACTION_VIEW, url);
				
				Global.totalwar.startActivity(browser);
			}
		});
	}

	/**
	 * pszMsg shows under a fixed title; only the yes button reports back through onMsgOk, while no
	 * just dismisses the dialog.
	 */
	public static void messageBox(String pszMsg, boolean confirm, int scriptHandler) {
		TotalwarHelper.scriptHandler = scriptHandler;

		Global.totalwar.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Global.totalwar)
				.setTitle(R.string.sure)
				.setMessage(pszMsg)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global.totalwar.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onMsgOk(TotalwarHelper.scriptHandler);
							}
						});
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
			}
		});
	}

	public static String getDeviceMode() {
		return Build.MODEL.replace(' ', '_').replace('-', '_');
	}
	
	public static void restart(){
		Global.totalwar.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				Intent intent = new Intent(totalwar.getContext(), totalwar.class);  
				int REQUEST_CODE = 123456;
				// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code
				// before this one is made.
				PendingIntent contentIntent = PendingIntent.getActivity(Global.context,REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT); 
				AlarmManager mgr = (AlarmManager)totalwar.getContext().getSystemService(Context.ALARM_SERVICE);  
				// Wall-clock alarm 2000 ms from now relaunches the activity; the process sleeps
				// 200 ms and then System.exit(0) ends it.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, contentIntent);  					
				try {
					Thread.sleep( 200 );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.exit(0);
			}
		});
	}	
}
