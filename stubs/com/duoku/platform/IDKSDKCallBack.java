/* Stand-in for the Duoku SDK's reply callback (the SDK isn't here). */
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
