/*
 * Stands in for the native half of TotalwarHelper.onMsgOk, which lives in the engine's native
 * library (not here): it keeps the handle it got.
 */
package com.alsalin.common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs onMsgOk here in place of TotalwarHelper's; tests read handle to see which
 * script handler reached native code.
 */
@Implements(TotalwarHelper.class)
public class ShadowTotalwarHelper {
	public static int handle;

	@Implementation
	protected static void onMsgOk(int scriptHandler) {
		handle = scriptHandler;
	}
}
