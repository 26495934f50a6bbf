/*
 * Shows one image, picked from a list of file paths passed in the launching Intent, at its own
 * pixel size, and lets the user pan it by dragging. It also shows a banner ad and has menu actions
 * to set the image as wallpaper or to open setPhoneActivity. onCreate reads the extras, screen
 * size and ad, then calls setMainLayout, which decodes the file into pngBM. Touch moves go through
 * onTouchEvent to picMove, which keeps the last point and time between events. pngBM is shared by
 * the layout code, the Back handler and the wallpaper thread.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class MyImgViewLarge extends Activity {
	private Bundle bundle; 
	private String[] paths = null;
	/**
	 * Time in milliseconds of the last handled move event; null until the first one arrives.
	 */
	private Long lLastTime = null;
	private float iLastX;	
	private float iLastY;
	private ProgressDialog progressDialog = null;
	/**
	 * Screen size in pixels, read in onCreate and used only by picMoveFromCentre.
	 */
	private float intScreenX;
	private float intScreenY;
	/**
	 * Full-size decoded image, recycled on Back and read by the wallpaper thread.
	 */
	private Bitmap pngBM;
	private ImageView imgvViewLarge ;
	private int iPosition;
	private int iTotalCount;
	private AdView adView;
	private TextView tv_click_screen ;
	private String TAG = "ImgViewLarge";
	/**
	 * Scrolls the image by how far the finger moved since the previous move event. If more than
	 * 200 ms have passed, nothing scrolls and the point only becomes the new reference, so
	 * starting a fresh drag does not jump.
	 */
	private void picMove(float x, float y) {
		Long lCurrentTime = Calendar.getInstance().getTime().getTime();
		Log.v("picMove1", "gettime = " + lCurrentTime + " " + x + " " +y);

		// Only the first move event hides the tap hint, since lLastTime is never set back to null
		// here.
		if (lLastTime == null) {
			tv_click_screen.setVisibility(View.GONE);
		}
		// Events at 1000 ms and 1150 ms are 150 ms apart and scroll; at 1000 ms and 1300 ms the
		// reference is just reset.
		if (lLastTime != null && lCurrentTime - lLastTime <= 200) {
			// Negated because scrollBy moves the content the opposite way from the finger;
			// dragging right by 10 px gives offsetX = -10, which scrolls the view left and moves the
			// image right.
			float offsetX = (-1) * (x - iLastX);
			float offsetY = (-1) * (y - iLastY);
			Log.v("picMove1", "gettime x= " + x);
			Log.v("picMove1", "gettime iLastX= " + iLastX);

			// The reference advances before the size check, so a skipped large step does not build
			// up into the next one.
			iLastX = x;
			iLastY = y;
			lLastTime = lCurrentTime;
			int inteX = (int) offsetX;
			int inteY = (int) offsetY;

			Log.v("picMove1", "gettime = " + inteX + " " + inteY);

			// Casting truncates toward zero, so -10.7 becomes -10; a step over 50 px on either
			// axis, such as -70, is not scrolled at all.
			if (inteX <= 50 && inteX >= -50 && inteY <= 50 && inteY >= -50) {
				imgvViewLarge.scrollBy(inteX, inteY);
			}

		} else {
			lLastTime = lCurrentTime;
			iLastX = x;
			iLastY = y;
		}

	}

	/**
	 * Scrolls in proportion to the touch's distance from the screen centre; a touch at the centre
	 * scrolls nothing.
	 */
	private void picMoveFromCentre(float x, float y) {
		Log.v("picMove", "x = " + x + " intScreenX = " + this.intScreenX);
		Log.v("picMove", "y = " + y + " intScreenY = " + this.intScreenY);

		// Offset from the screen centre, scaled so a touch at a screen edge scrolls about 30 px;
		// on a 480 px wide screen, x = 0 gives offsetX = 240 and inteX = 240 * 30 / 240 = 30.
		float offsetX = (-1) * (x - this.intScreenX / 2f);
		float offsetY = (-1) * (y - this.intScreenY / 2f);
		int inteX = (int) (offsetX * 30 / (this.intScreenX / 2d));
		int inteY = (int) (offsetY * 30 / (this.intScreenY / 2d));

		imgvViewLarge.scrollBy(inteX, inteY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_view_single_large);
		tv_click_screen = (TextView)this.findViewById(R.id.tv_click_screen);
		bundle = this.getIntent().getExtras();
		// Needs extras holding "position" and a "paths" array; without them these lines throw a
		// NullPointerException.
		iPosition = bundle.getInt("position");
		paths = bundle.getStringArray("paths");
		iTotalCount = paths.length;
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		intScreenX = dm.widthPixels;
		intScreenY = dm.heightPixels;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Log.v(TAG, TAG + "onCreate called");
		 // Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// The ad view goes into the admobview1 container from the layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.admobview1);
		layout.addView(adView);
		setMainLayout();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the Activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.wp_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The Back event is still passed to super after finish.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Take the bitmap off the view and recycle it before finishing on Back, so no later
			// draw uses it; the isRecycled check keeps a repeated press from recycling it twice.
			if (pngBM != null && !pngBM.isRecycled()) {
				imgvViewLarge.setImageBitmap(null);
				pngBM.recycle();
			}
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	
    @SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones not handled by the switch.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.set_wallpaper:
			setWallpaperFun();
			break;
		case R.id.set_phone:
			setPhone();
			break;
		
		default:
			break;
		}
		
        return true;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only ACTION_MOVE pans; any exception is printed rather than thrown, and the event is
		// always consumed.
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				picMove(x, y);
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public Bitmap resizeBitMap(Bitmap pngBitMap) {
		// A new WPUtil is made on each call and does the sizing to fit the phone.
		WPUtil wpUtil = new WPUtil(this);
		return wpUtil.resizeBitmapByPhone(pngBitMap);

	}

	public void setMainLayout() {
		imgvViewLarge = (ImageView) findViewById(R.id.imgv_single_large);
		imgvViewLarge.setBackgroundColor(Color.BLACK);
		Log.v("setImg", "iPosition = " + iPosition);
		// Decodes at full resolution; a position outside paths throws.
		pngBM = BitmapFactory.decodeFile(paths[iPosition]);
		// A file that does not decode leaves the view empty.
		if (pngBM == null) {
			return;
		}
		Log.v("setImg", "pngBM.getHeight() = " + pngBM.getHeight());
		Log.v("setImg", "pngBM.getWidth() = " + pngBM.getWidth());
		// The view is given the bitmap's own width and height, so it matches the image's pixel
		// size and can be panned by scrollBy.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				pngBM.getWidth(), pngBM.getHeight());
		imgvViewLarge.setLayoutParams(params);
		imgvViewLarge.setImageBitmap(pngBM);
	}

	public void setPhone() {
		Intent intent = new Intent();
		intent.setClass(MyImgViewLarge.this, setPhoneActivity.class);
		// Passes the current image's path under "thumb_img".
		intent.putExtra("thumb_img", paths[iPosition]);
		startActivity(intent);
	}

	@Override
	public void setWallpaper(InputStream data) throws IOException {
		super.setWallpaper(data);
		
	}

	/**
	 * Returns at once if no image was decoded. Otherwise it shows an indeterminate progress dialog
	 * and does the resize and wallpaper write on a background thread.
	 */
	public void setWallpaperFun() {
		if (pngBM == null) {
			return;
		}
		progressDialog = ProgressDialog.show(MyImgViewLarge.this, this.getResources().getString(R.string.file_view_setWallpaper_title),
				this.getResources().getString(R.string.file_view_setWallpaper_going), true);
		new Thread(new Runnable() {
			public void run() {
				try {
					Bitmap bitmapNew =  resizeBitMap(pngBM);
					setWallpaper(bitmapNew);
				} catch (IOException e) {
					e.printStackTrace();
					// The Toast is posted with runOnUiThread because this code runs on the worker
					// thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(MyImgViewLarge.this, R.string.faile_setwp, Toast.LENGTH_LONG).show();
						}
					});
				}
				// Reached after an IOException too, which the user is told of, so the dialog is
				// always dismissed.
				progressDialog.dismiss();
			}
		}).start();
		// This is logged right after the thread starts, before the wallpaper work ends.
		Log.v("setWallpaperFun", "setWallpaperFun ");
	}
	 
	/**
	 * Confirmation dialog: OK runs setWallpaperFun and Cancel only closes it.
	 */
	public void showInfoWallPaper(String title, String info) {
		Builder dialog = new AlertDialog.Builder(MyImgViewLarge.this).setTitle(
				title).setMessage(info).setPositiveButton(
				this.getResources().getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						setWallpaperFun();
					}
				}).setNegativeButton(this.getResources().getString(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		dialog.show();
	}



}
