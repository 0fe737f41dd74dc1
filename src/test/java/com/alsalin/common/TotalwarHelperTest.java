/*
 * Robolectric tests of what the game asks TotalwarHelper to do: copy to the clipboard, set the
 * push alias, play the intro video, open the browser, show the message box and restart. Each test
 * starts the launcher through App, so Global holds this test's activity. It then checks what
 * Android records (started intents, dialogs, alarms, the clipboard), or the fields of the push
 * stub and of ShadowTotalwarHelper.
 */
package com.alsalin.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alsalin.playvideo.CustomVideoView;
import com.alsalin.playvideo.VideoActivity;
import com.alsalin.totalwar.DK.App;
import com.alsalin.totalwar.DK.R;
import com.alsalin.totalwar.DK.totalwar;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TotalwarHelperTest {
	private Activity activity;

	@Before
	public void start() throws Exception {
		activity = App.start().get();
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void copyTextFillsTheClipboard() {
		TotalwarHelper.copyText("gift 123");

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("gift 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void setAliasReachesThePushService() {
		TotalwarHelper.setAlias("role77");

		assertEquals("role77", JPushInterface.alias);
	}

	/**
	 * Checks that the requested path travels in the videoPath extra, then builds and runs
	 * VideoActivity from the very intent that was started.
	 */
	private ActivityController<VideoActivity> playVideo() {
		TotalwarHelper.playVideo("/sdcard/other.mp4");
		Intent intent = nextStarted();
		assertEquals("/sdcard/other.mp4", intent.getStringExtra("videoPath"));
		// Played once per process: each run here starts as a new process would.
		ReflectionHelpers.setStaticField(VideoActivity.class, "played", false);
		return Robolectric.buildActivity(VideoActivity.class, intent).setup();
	}

	@Test
	public void playVideoPlaysTheBundledClipFullScreenOncePerProcess() {
		ActivityController<VideoActivity> controller = playVideo();
		VideoActivity video = controller.get();
		// The video activity must run full screen.
		assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		CustomVideoView view = video.findViewById(R.id.CustomVideoView);
		ShadowVideoView player = shadowOf(view);
		// The view plays the bundled oprol clip from the app's raw resources, not the requested
		// path, and playback has started.
		assertEquals("android.resource://com.alsalin.totalwar.DK/" + R.raw.oprol, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		DisplayMetrics screen = new DisplayMetrics();
		video.getWindowManager().getDefaultDisplay().getMetrics(screen);
		// Whatever spec is passed, the view measures to the screen size VideoActivity stored, so
		// an exact 1px width still yields the full screen width.
		view.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY), 0);
		assertEquals(screen.widthPixels, view.getMeasuredWidth());
		assertEquals(screen.heightPixels, view.getMeasuredHeight());

		// A pause followed by a resume finishes the activity.
		controller.pause().resume();
		assertTrue(video.isFinishing());
	}

	@Test
	public void skipAndCompletionCloseTheVideo() {
		VideoActivity skipped = playVideo().get();
		// The pass button finishes the activity.
		skipped.findViewById(R.id.PassBtn).performClick();
		assertTrue(skipped.isFinishing());

		VideoActivity completed = playVideo().get();
		// The completion listener is called with a null player and must still finish the activity
		// without using its argument.
		shadowOf((CustomVideoView) completed.findViewById(R.id.CustomVideoView)).getOnCompletionListener().onCompletion(null);
		assertTrue(completed.isFinishing());
	}

	@Test
	public void openUrlStartsTheBrowser() {
		TotalwarHelper.openURL("https://example.com/news");

		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/news", browser.getDataString());
	}

	@Test
	public void messageBoxYesHandsTheLatestHandleToNativeCodeAndNoOnlyCloses() {
		// Two boxes open, with handles 3 and 4; the title is the sure string, and the message is
		// the text passed.
		TotalwarHelper.messageBox("Leave?", true, 3);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		TotalwarHelper.messageBox("Buy?", true, 4);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.sure), shadowOf(second).getTitle());
		assertEquals("Buy?", shadowOf(second).getMessage());
		// Reset so that a handle left from an earlier call cannot satisfy the checks below.
		ShadowTotalwarHelper.handle = 0;

		// No on the second box only closes it and passes no handle.
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(second.isShowing());
		assertEquals(0, ShadowTotalwarHelper.handle);

		// Yes on the first box passes 4, the latest handle, not the 3 it was opened with.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ShadowTotalwarHelper.handle);
	}

	@Test
	public void restartSetsARelaunchAlarmThenExits() {
		long before = System.currentTimeMillis();
		SecurityManager old = System.getSecurityManager();
		// Allows everything but turns System.exit into an exception, so restart's exit shows up
		// without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			TotalwarHelper.restart();
			fail("restart did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Put the previous manager back even when restart did not exit.
			System.setSecurityManager(old);
		}

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The alarm must fire about 2000 ms after the call: no earlier than the start time plus
		// 2000, and no later than now plus 2000.
		assertTrue(alarm.getTriggerAtMs() >= before + 2000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 2000);
		ShadowPendingIntent relaunch = shadowOf(alarm.operation);
		// The relaunch uses request code 123456 and targets the launcher activity totalwar.
		assertEquals(123456, relaunch.getRequestCode());
		assertEquals(totalwar.class.getName(), relaunch.getSavedIntent().getComponent().getClassName());
	}
}
