/*
 * Stand-in for the Duoku SDK's pay page (a billing service that isn't here): once opened it answers
 * the kept callback unpaid, with the order id of its intent, and closes. It never answers paid.
 */
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {
	public static final int STATE_UNPAID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DkPlatform.callback.onResponse(new JSONObject()
					.put("state_code", STATE_UNPAID)
					.put("message", "not paid")
					.put("cp_order_id", getIntent().getStringExtra("cp_order_id"))
					.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		finish();
	}
}
