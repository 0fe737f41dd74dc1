/* Stand-in for the Duoku SDK's login page (the SDK isn't here): a plain page; no one signs in. */
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
