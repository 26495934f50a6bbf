/*
 * Runs the LandingActivity flow, then starts the push service with the api_key value from
 * Utils.getMetaValue; this happens before the base class's delayed version check runs.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

public class NewLandingActivity extends LandingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		PushManager.startWork(getApplicationContext(),
				0, 
				Utils.getMetaValue(this, "api_key"));
    }
}
