/*
 * Boots the app for a test. It resolves the manifest's launcher activity, builds it with the MAIN
 * intent and resets shared state, then runs it through setup (create, start, resume). Tests call
 * start in @Before and keep the controller to drive the rest of the lifecycle.
 */
package com.alsalin.totalwar.DK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alsalin.common.Global;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the manifest's application, then its MAIN/LAUNCHER activity. */
public final class App {
	public static ActivityController<? extends Activity> start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// resolveActivity returns null when nothing matches, and this line then throws, so the
		// manifest must declare a launcher.
		String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main);
		// Global's static block runs once per sandbox, as once per process in the app; each test is
		// a new process, so Global gets this test's activity as that block would give it.
		Global.context = Global.activity = controller.get();
		// Cleared before setup, so the Lua list holds only this test's calls.
		Cocos2dxLuaJavaBridge.received.clear();
		return controller.setup();
	}
}
