/*
 * Stand-in for the cocos2d-x engine's activity (the engine isn't here): no GL view or native
 * library; it hands Cocos2dxHelper this activity, and the GL thread's queue is the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}

	public static Context getContext() {
		return Cocos2dxHelper.getContext();
	}

	/**
	 * Posts to the main looper; cocos2d-x queues it on the GL thread.
	 */
	public void runOnGLThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
