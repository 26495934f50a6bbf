/*
 * Stand-in for the Baidu push service's PushManager, which no package registry serves: no push
 * server is reached here; starting push work only logs the mode and the api key it was given.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "startWork " + loginType + " " + apiKey);
	}
}
