/*
 * Bridges the game's Lua code to the payment and account SDK. init configures the SDK and
 * registers a floating-window listener, and login and pay launch SDK activities and pass their
 * JSON responses back to Lua. Static fields hold the current user's name, id and session id, which
 * checkLogin and logout read. They also hold the integer handles of the Lua functions registered
 * for the login, pay and logout-request results. Each Lua callback is run through runOnGLThread,
 * so Lua is only entered on the GL thread. The login and pay handles are released after one use,
 * while the logout-request handle is reused.
 */
package com.alsalin.DK;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.alsalin.common.Global;
import com.alsalin.totalwar.DK.R;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class DKHelper {
	public static String appId = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";
	public static String appSec = "YOUR_APP_SECRET";

	/**
	 * Empty strings mean no user, and only sessionId decides checkLogin, so these three are set
	 * and cleared together.
	 */
	public static String username = "";
	public static String userId = "";
	public static String sessionId = "";

	/**
	 * Handles to Lua functions from the bridge; 0 means none is registered, which login checks
	 * before calling back.
	 */
	public static int loginCallback = 0;
	public static int payCallback = 0;
	public static int sdkLogoutRequestCallback = 0;

	public static void init() {
		Log.d("Duoku Platform", "platform inited");

		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setAppid(appId);
		appInfo.setAppkey(appKey);
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
		DkPlatform.init(Global.activity, appInfo);

		// Registered right after platform init so account switches from the floating window reach
		// Lua.
		setDkSuspendWindowCallback();
	}

	/**
	 * The handle is kept rather than released, so both the expired-token branch of login and the
	 * floating-window listener can call it any number of times.
	 */
	public static void setSDKLogoutRequestCallback(int callback) {
		sdkLogoutRequestCallback = callback;
	}

	public static boolean checkLogin() {
		return (!sessionId.equals(""));
	}

	public static String getUserName(){
		Log.d("Lua get username username is :",username);
		return username;
	}

	public static void showTimeoutAlert() {
		new AlertDialog.Builder(Global.totalwar)
		.setTitle(R.string.title)
		.setMessage(R.string.timeoutTip)
		.setPositiveButton(R.string.sure, null)
		.show();		
	}
	
	/**
	 * The parameter shadows the static field, hence the class-qualified assignment.
	 */
	public static void login(int loginCallback) {
		DKHelper.loginCallback = loginCallback;

		Global.activity.runOnUiThread(new Runnable() {
			public void run() {
				DkPlatform.invokeActivity(Global.context, getLoginIntent(), new IDKSDKCallBack(){
					@Override
					public void onResponse(String response) {
						try {
							final JSONObject json = new JSONObject(response);

							int stateCode = json.getInt("state_code");
							// Code 1021 stores the user fields, and 1004 clears them and asks Lua
							// to log out. Any other code leaves the stored user untouched but is
							// still passed to the login callback.
							if(stateCode == 1021) {
								username =json.getString("user_name");
								userId =json.getString("user_id");
								sessionId =json.getString("user_sessionid");

								Log.d("Duoku Platform login", username + ", " + userId);
							} else if(stateCode == 1004) {
								Log.d("need login", "token is expired, need login");

								username = "";
								userId = "";
								sessionId = "";

								Global.totalwar.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sdkLogoutRequestCallback, "");			
									}
								});
							}
							
							// The full response JSON goes to Lua whatever its state code. The
							// handle is then released and set to 0, so a later response finds 0
							// and skips the call.
							if(DKHelper.loginCallback != 0) {
								Global.totalwar.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(DKHelper.loginCallback, json.toString());			//返回登陆验证信息
										Cocos2dxLuaJavaBridge.releaseLuaFunction(DKHelper.loginCallback);						//释放Lua回调
										DKHelper.loginCallback = 0;															//删除此次回调的关联
									}
								});
							}
						} catch (JSONException e) {
							// A malformed response is only logged, so the Lua login callback is
							// not called and its handle stays set.
							e.printStackTrace();
						}
					}//end onResponse	
				});//end dk invokeActivity
			}//end run
		});//end runOnUiThread()
	}//end login

	/**
	 * productInfo is JSON with price, exchangeRatio, itemName, itemId, serverName, roleId and
	 * openid. A missing or mistyped key throws before the SDK is invoked, and only a stack trace
	 * is printed.
	 */
	public static void pay(String productInfo, int payCallback) {
		DKHelper.payCallback = payCallback;

		try {
			JSONObject json = new JSONObject(productInfo);
			final int price = json.getInt("price");
			int exchangeRatio = json.getInt("exchangeRatio");

			String itemName = json.getString("itemName");
			String itemId  = json.getString("itemId");
			String region = json.getString("serverName");
			String uid = json.getString("roleId");
			// Each call gets a fresh random UUID as its order id.
			String orderId = UUID.randomUUID().toString();				//订单号
			String openid = json.getString("openid");
			// Example: roleId 42, serverName s1, itemId gem10 and openid abc on a "Nexus 5" give
			// "42-s1-gem10-abc-Nexus_5".
			String payDesc = uid + "-" + region + "-" + itemId + "-" + openid + "-" +getDeviceMode();		//自定义字段
			Intent paramIntent = DKHelper.getRechargeIntent(price, exchangeRatio, itemName, orderId, payDesc);

			DkPlatform.invokeActivity(Global.context, paramIntent,  new IDKSDKCallBack(){
				@Override
				public void onResponse(String response) {
					try {
						final JSONObject json = new JSONObject(response);
						// These reads throw when state_code or message is missing, which skips the
						// Lua pay callback.
						json.getInt("state_code");
						json.getString("message");
						
						if(!json.isNull("cp_order_id")) {
							String cp_orderId = json.getString("cp_order_id");
						}

						// Every parsed response is forwarded to Lua in full, and then the pay
						// handle is released and reset to 0.
						Global.totalwar.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(DKHelper.payCallback, json.toString());			//返回支付结果
								Cocos2dxLuaJavaBridge.releaseLuaFunction(DKHelper.payCallback);								//释放Lua回调
								DKHelper.payCallback = 0;															//删除Lua回调的关联
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no session is stored; otherwise the local fields are cleared before the
	 * SDK logout.
	 */
	public static void logout() {
		if(checkLogin()) { 
			username = "";
			userId = "";
			sessionId = "";
			DkPlatform.doDKUserLogout(); 
		}
	}

	public static void setDkSuspendWindowCallback() {
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack(){
			@Override
			public void onResponse(String response) {
				// Stays 0 when the response cannot be parsed, so a bad response never matches
				// 2005.
				int stateCode = 0;

				try {
					stateCode = (new JSONObject(response)).getInt("state_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only 2005 is acted on; it sends the same Lua logout request as an expired login
				// token, but the stored user fields are not cleared here.
				if(stateCode == 2005) {
					Log.d("Duoku Platform logout", "Platform needs to switch account");
					
					
					Global.totalwar.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sdkLogoutRequestCallback, "");			
						}
					});
				}
			}
		});
	}
	
	/**
	 * Only function_code 1001 is set, and the intent targets the SDK container activity; pay uses
	 * 2001 with the pay center instead.
	 */
	public static Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);

		Intent intent = new Intent(Global.activity, DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public static void destroyDkPlatform() {
		DkPlatform.destroy(Global.context.getApplicationContext());
	}

	/**
	 * Amount and ratio are passed as decimal strings, so 600 and 10 become "600" and "10".
	 */
	public static Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName, String strOrderId, String strPayDesc) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", "" + amount);
		bundle.putString("cp_exchange_ratio", "" + exchangeRatio);
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc",strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);

		Intent intent = new Intent(Global.activity, DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Spaces and hyphens become underscores, so "SM-G9 X" reads "SM_G9_X" and adds no extra
	 * hyphens to the pay description.
	 */
	public static String getDeviceMode() {
		return Build.MODEL
				.replace(' ', '_')
				.replace('-', '_');
	}

}
