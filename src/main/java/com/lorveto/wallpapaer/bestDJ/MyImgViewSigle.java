/*
 * Image viewer variant that adds a banner ad above the base layout, sends the back action to
 * ExitPage, and frees the ad when the activity is destroyed.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyImgViewSigle extends ImgViewSingle {
 	private AdView adView;
    
    @Override
    public void GoBack()
    {

    	startActivity(new Intent(MyImgViewSigle.this, ExitPage.class));
    	finish();
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
	public void setMainLayout()
	{
		
		// The ad view is created here, not in onCreate, and placed into the admobview container
		// before the base layout runs; onDestroy relies on this method having run.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		
		RelativeLayout layout = (RelativeLayout) super.findViewById(R.id.admobview);
		layout.addView(adView);
		super.setMainLayout();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
   
}
