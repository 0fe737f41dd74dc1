/*
 * One smoke test. It starts the launcher through App and checks that push was initialised with the
 * application and debug off, and that totalwar's onCreate filled Cocos2dxHelper and Global. It
 * also checks that DKHelper.init gave the Duoku stub this activity, a suspend-window callback and
 * portrait online-game settings carrying DKHelper's appId and appKey.
 */
package com.alsalin.totalwar.DK;

import static org.junit.Assert.*;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.alsalin.DK.DKHelper;
import com.alsalin.common.Global;
import com.alsalin.playvideo.VideoActivity;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: `mvn test -Dtest=StartTest` runs the app and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsTheLauncherWithPushAndTheSdkReady() throws Exception {
		Activity activity = App.start().get();

		assertSame(RuntimeEnvironment.getApplication(), JPushInterface.initContext);
		assertFalse(JPushInterface.debugMode);
		assertEquals(totalwar.class, activity.getClass());
		assertSame(activity, Cocos2dxHelper.getActivity());
		assertSame(activity, Global.totalwar);
		assertNotNull(Global.clipboard);
		assertEquals(VideoActivity.class.getName(), Global.intent.getComponent().getClassName());

		// The SDK gets the activity itself, while push got the application.
		assertSame(activity, DkPlatform.context);
		DkPlatformSettings settings = DkPlatform.settings;
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
		assertEquals(DKHelper.appId, settings.appid);
		assertEquals(DKHelper.appKey, settings.appkey);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, settings.orient);
		assertNotNull(DkPlatform.suspendWindowCallback);
	}
}
