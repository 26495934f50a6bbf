/*
 * Exit screen that tries to load an interstitial ad as soon as it is created. If the ad loads, the
 * activity is told to finish and the ad is shown. If the ad fails to load, a dialog offers to quit
 * or to open this app's store page, and either choice finishes the activity.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 退出界面
 *
 */
public class ExitPage extends Activity {
	private static final String LOG_TAG = "ExitPage";
	private InterstitialAd interstitialAd;
	private void ExitSystem(){
		this.finish();	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 调用父类同名方法
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Set an AdListener for the InterstitialAd.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
				ExitSystem();
				interstitialAd.show();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
				// Only a load failure leads to the rating dialog; no other ad callbacks are
				// handled.
				quitSystem();
			}

		});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}
	public void quitSystem()
	{
		// The package name is kept final so that the click handler can build the store link from
		// it.
		final String packageName= getPackageName();
		
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.txt_quit_title));
		dialog.setMessage(getResources().getString(R.string.txt_rate));
		dialog.setIcon(R.drawable.icon);
		dialog.setPositiveButton(getResources().getString(R.string.btn_rate_quit), 
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ExitSystem();
			}
		});
		dialog.setNegativeButton(getResources().getString(R.string.btn_rate), 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+packageName));
	            startActivity(intent);
	            ExitSystem();
			}
		});
		dialog.show();

	}
}
