/*
 * Robolectric tests of DKHelper against the Duoku and cocos2d-x stubs. Each test starts the
 * launcher through App and seeds a stored user ann/42/s1 and logout handle 9. It drives the SDK by
 * answering through the callbacks DkPlatform kept, then drains the main looper where the stub's
 * runOnGLThread posts. Last, it checks the ordered calls Lua received and the stored fields.
 */
package com.alsalin.DK;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.alsalin.common.TotalwarHelper;
import com.alsalin.totalwar.DK.App;
import com.alsalin.totalwar.DK.R;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DKHelperTest {
	/**
	 * Product JSON as the game hands it to pay. Pay builds the page extras from it: price 6
	 * becomes cp_amount "6", and roleId, serverName, itemId and openid are joined with the device
	 * model into cp_pay_desc "77-s1-gem10-abc-<model>".
	 */
	private static final String PRODUCT = "{\"price\":6,\"exchangeRatio\":10,\"itemName\":\"gem\",\"itemId\":\"gem10\","
			+ "\"serverName\":\"s1\",\"roleId\":\"77\",\"openid\":\"abc\"}";

	/**
	 * This is the same list the bridge stub appends to; App.start clears it, so each test sees
	 * only its own calls.
	 */
	private final List<String> lua = Cocos2dxLuaJavaBridge.received;
	private ActivityController<? extends Activity> controller;
	private Activity activity;

	@Before
	public void start() throws Exception {
		controller = App.start();
		activity = controller.get();
		DKHelper.username = "ann";
		DKHelper.userId = "42";
		DKHelper.sessionId = "s1";
		// 9 is the handle the tests expect to be called with an empty value whenever DKHelper asks
		// Lua to log out.
		DKHelper.setSDKLogoutRequestCallback(9);
	}

	private static String stored() {
		return DKHelper.username + DKHelper.userId + DKHelper.sessionId;
	}

	private Intent nextPage() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Replies reach Lua through runOnGLThread, which posts to the main looper; idling it runs
	 * them, so checks on lua belong after this.
	 */
	private static void runGLThread() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the login page (function code 1001) with handle 7, then answers through the callback
	 * DkPlatform kept, as the SDK would.
	 */
	private void login(String reply) {
		DKHelper.login(7);
		Intent page = nextPage();
		assertEquals(DKContainerActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(1001, page.getIntExtra("function_code", 0));
		DkPlatform.callback.onResponse(reply);
		runGLThread();
	}

	@Test
	public void loginStoresTheUserAndHandsLuaTheReply() {
		// An empty session id counts as logged out, so checkLogin is false before the reply and
		// true once s2 is stored.
		DKHelper.sessionId = "";
		assertFalse(DKHelper.checkLogin());
		String reply = "{\"state_code\":1021,\"user_name\":\"bo\",\"user_id\":\"43\",\"user_sessionid\":\"s2\"}";
		login(reply);

		// Lua gets the raw reply on handle 7, then that handle is released, and loginCallback
		// drops to 0.
		assertEquals(asList("7:" + reply, "release:7"), lua);
		assertEquals(0, DKHelper.loginCallback);
		assertEquals("bo", DKHelper.getUserName());
		assertEquals("bo43s2", stored());
		assertTrue(DKHelper.checkLogin());
	}

	@Test
	public void expiredLoginClearsTheUserAndAsksLuaToLogOut() {
		// A reply with state 1004 clears name, id and session and calls logout handle 9 before the
		// login handle gets the reply.
		login("{\"state_code\":1004}");

		assertEquals(asList("9:", "7:{\"state_code\":1004}", "release:7"), lua);
		assertEquals("", stored());
		assertFalse(DKHelper.checkLogin());
	}

	@Test
	public void otherLoginStatesKeepTheUser() {
		// State 1002 still reaches Lua, but ann/42/s1 stays stored.
		login("{\"state_code\":1002}");

		assertEquals(asList("7:{\"state_code\":1002}", "release:7"), lua);
		assertEquals("ann42s1", stored());
	}

	@Test
	public void badLoginRepliesReachNoLuaAndKeepTheHandle() {
		// Neither unparsable text nor a 1021 reply lacking the user fields reaches Lua, and handle
		// 7 is not released.
		login("not json");
		login("{\"state_code\":1021}");

		assertTrue(lua.isEmpty());
		assertEquals(7, DKHelper.loginCallback);
	}

	@Test
	public void payOpensThePayPageAndHandsLuaItsAnswer() throws Exception {
		// Handle 5 gets the pay page's answer; the pay stub answers unpaid, with the order id it
		// was opened with.
		DKHelper.pay(PRODUCT, 5);
		Intent page = nextPage();
		assertEquals(DKPaycenterActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(2001, page.getIntExtra("function_code", 0));
		assertEquals("6", page.getStringExtra("cp_amount"));
		assertEquals("10", page.getStringExtra("cp_exchange_ratio"));
		assertEquals("gem", page.getStringExtra("cp_gamebi_name"));
		assertEquals("77-s1-gem10-abc-" + Build.MODEL, page.getStringExtra("cp_pay_desc"));
		String orderId = page.getStringExtra("cp_order_id");

		// Building the page runs the stub's onCreate, which answers at once; draining the looper
		// then delivers the answer to Lua.
		Robolectric.buildActivity(DKPaycenterActivity.class, page).setup();
		runGLThread();
		// Strip the "5:" handle prefix to parse the JSON answer.
		JSONObject answer = new JSONObject(lua.get(0).substring("5:".length()));
		assertEquals(DKPaycenterActivity.STATE_UNPAID, answer.getInt("state_code"));
		assertEquals(orderId, answer.getString("cp_order_id"));
		assertEquals(asList("release:5"), lua.subList(1, lua.size()));
		assertEquals(0, DKHelper.payCallback);

		// A second pay gets a fresh order id rather than reusing the first.
		DKHelper.pay(PRODUCT, 5);
		assertNotEquals(orderId, nextPage().getStringExtra("cp_order_id"));
	}

	@Test
	public void productMissingAFieldOpensNoPage() {
		// Renaming openid leaves a required field absent, so pay starts no page.
		DKHelper.pay(PRODUCT.replace("openid", "open"), 5);

		assertNull(nextPage());
	}

	@Test
	public void logoutEndsOnlyAStoredSession() {
		// The first logout ends the stored session and clears it; the second finds nothing stored
		// and does not call the SDK.
		DkPlatform.loggedOut = false;
		DKHelper.logout();
		assertTrue(DkPlatform.loggedOut);
		assertEquals("", stored());

		DkPlatform.loggedOut = false;
		DKHelper.logout();
		assertFalse(DkPlatform.loggedOut);
	}

	@Test
	public void accountSwitchAsksLuaToLogOutAndKeepsTheUser() {
		// Suspend-window state 2001 and unparsable text reach no Lua.
		DkPlatform.suspendWindowCallback.onResponse("{\"state_code\":2001}");
		DkPlatform.suspendWindowCallback.onResponse("not json");
		runGLThread();
		assertTrue(lua.isEmpty());

		// State 2005 calls logout handle 9 with an empty value and keeps the stored user.
		DkPlatform.suspendWindowCallback.onResponse("{\"state_code\":2005}");
		runGLThread();
		assertEquals(asList("9:"), lua);
		assertEquals("ann42s1", stored());
	}

	@Test
	public void timeoutAlertShowsTitleTipAndSure() {
		DKHelper.showTimeoutAlert();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals(activity.getString(R.string.title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.timeoutTip), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}

	@Test
	public void finishingTheActivityEndsTheSdk() {
		// Running the lifecycle down to destroy triggers totalwar.onDestroy, which must end the
		// SDK with the application context.
		activity.finish();
		controller.pause().stop().destroy();

		assertSame(activity.getApplicationContext(), DkPlatform.destroyedWith);
	}

	@Test
	public void deviceModeTurnsSpacesAndDashesIntoUnderscores() {
		// Both helpers turn the space and dash of "Galaxy S-4" into underscores, giving
		// "Galaxy_S_4".
		ShadowBuild.setModel("Galaxy S-4");

		assertEquals("Galaxy_S_4", DKHelper.getDeviceMode());
		assertEquals("Galaxy_S_4", TotalwarHelper.getDeviceMode());
	}
}
