/*
 * Fills the shared state when the launcher activity is created: Global's reference to this
 * activity, the clipboard service and the intent that opens VideoActivity. It then calls
 * DKHelper.init. On destroy it shuts the DK platform down before the parent's own teardown runs.
 */
package com.alsalin.totalwar.DK;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;

import com.alsalin.DK.DKHelper;
import com.alsalin.common.Global;
import com.alsalin.playvideo.VideoActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. Its engine parent hands Cocos2dxHelper the context and activity that
 * Global reads on first use, so Global is touched only after super.onCreate.
 */
public class totalwar extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.totalwar = this;
		Global.clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		Global.intent = new Intent(this, VideoActivity.class);
		DKHelper.init();
	}

	@Override
	protected void onDestroy() {
		DKHelper.destroyDkPlatform();
		super.onDestroy();
	}
}
