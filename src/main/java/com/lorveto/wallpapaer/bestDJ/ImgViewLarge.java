/*
 * Portrait viewer for one image, picked by position from a list of file paths passed in the
 * intent. The image is decoded and laid out at its own pixel size, so dragging a finger scrolls it
 * inside the view. The options menu either sets the image as wallpaper, resized on a background
 * thread, or hands its path to setPhoneActivity. The decoded bitmap is shared by the display, the
 * wallpaper step and the back key, which frees it.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.app.AlertDialog;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class ImgViewLarge  extends Activity {
	private ImageView imgvViewLarge;
	/**
	 * Last touch point and time used by picMove; a null lLastTime means no drag has happened yet.
	 */
	private float iLastX;
	private float iLastY;
	private int iPosition;
	private int iTotalCount;
	/**
	 * Screen size in pixels, read only by picMoveFromCentre.
	 */
	private float intScreenX;
	private float intScreenY;
	private String[] paths = null;//保存所有大图的地址
	private Bitmap pngBM;
	private Long lLastTime = null;
	private ProgressDialog progressDialog = null;
	private TextView tv_click_screen;
	private Bundle bundle;
	private String TAG = "ImgViewLarge";
	/**
	 * Scrolls the image opposite to the finger's motion, so the content follows the finger. A gap
	 * of more than 200 ms since the last move starts a new drag and only stores the point.
	 * Otherwise the delta is negated and applied; a finger going from x=100 to x=120 scrolls by
	 * -20. Jumps over 50 pixels on either axis are dropped, though the point is still stored.
	 */
	private void picMove(float x, float y) {
		int slideSpeed;
		Long lCurrentTime = Calendar.getInstance().getTime().getTime();
		Log.v("picMove1", "gettime = " + lCurrentTime + " " + x + " " + y);
		// The first move ever hides the tap hint.
		if (lLastTime == null) {
			tv_click_screen.setVisibility(View.GONE);
		}
		if (lLastTime == null || lCurrentTime - lLastTime > 200) {
			lLastTime = lCurrentTime;
			iLastX = x;
			iLastY = y;
		}else {
			float offsetX  = x - iLastX;
			float offsetY = y - iLastY;
			offsetX = - offsetX;
			offsetY = - offsetY;
			
			Log.v("picMove1", "gettime x= " + x);
			Log.v("picMove1", "gettime iLastX= " + iLastX);
			iLastX = x;
			iLastY = y;
			lLastTime = lCurrentTime;
			slideSpeed = 1;
			int inteX , inteY;
			inteX = (int)(slideSpeed*offsetX);
			inteY = (int)(slideSpeed*offsetY);					
			Log.v("picMove1", "gettime = " + inteX + " " + inteY);
			if (inteX > 50 || inteX < -50 || inteY > 50 || inteY < -50) {
				return;
			}
			imgvViewLarge.scrollBy(inteX, inteY);
		}	
	}
	@SuppressWarnings("unused")
	private void picMoveFromCentre(float x, float y) {
		int slideSpeed = 30;
		Log.v("picMove", "x = " + x + " intScreenX = " + intScreenX);
		Log.v("picMove", "y = " + y + " intScreenY = " + intScreenY);
		float offsetX  = x - intScreenX/2;
		float offsetY = y - intScreenY/2;
		offsetX = - offsetX;
		offsetY = - offsetY;
		int inteX , inteY;
		inteX = (int)(slideSpeed*offsetX/(intScreenX/2.0));
		inteY = (int)(slideSpeed*offsetY/(intScreenY/2.0));
		imgvViewLarge.scrollBy(inteX, inteY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_view_single_large);
		tv_click_screen = (TextView) findViewById(R.id.tv_click_screen);
        // The extras must hold both position and paths; iTotalCount is the number of paths.
        bundle = this.getIntent().getExtras();  
        iPosition = bundle.getInt("position");  
        paths = bundle.getStringArray("paths");
        iTotalCount = paths.length;
        DisplayMetrics dm;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		intScreenX = dm.widthPixels;
		intScreenY = dm.heightPixels;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Log.v(TAG,TAG+"onCreate called");
		setMainLayout();
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {  
		MenuInflater inflater = getMenuInflater(); 
        inflater.inflate(R.menu.wp_menu, menu); 
        return super.onCreateOptionsMenu(menu);  
        
    }
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode) {   
        case KeyEvent.KEYCODE_BACK:   
        	Log.i("----back----", "-----back-----");
        	// Takes the bitmap off the view and frees it on back before finishing, so no later
        	// draw uses it.
        	if (pngBM != null && !pngBM.isRecycled()) {
        		imgvViewLarge.setImageBitmap(null);
        		pngBM.recycle();
			}
        	
        	finish();
            return false;      
        default:  
            return super.onKeyDown(keyCode, event);  
        }  
    }
	/**
	 * Every item returns true; unknown ids do nothing.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {  
        super.onOptionsItemSelected(item);
        switch (item.getItemId() ) {
        case R.id.set_wallpaper:
        	this.setWallpaperFun();
        	break;
        case R.id.set_phone:
        	setPhone();
			break;
		default:
			break;
		}
        return true;  
    } 
	/**
	 * Only drag moves are acted on. An exception from scrolling is printed, and the touch is still
	 * reported as handled.
	 */
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		try {
			switch (action) {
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
	/**
	 * Scaling is left to WPUtil, and its result is what setWallpaperFun sets.
	 */
	public Bitmap resizeBitMap(Bitmap pngBitMap) {
		WPUtil wpUtil = new WPUtil(ImgViewLarge.this);
		return wpUtil.resizeBitmapByPhone(pngBitMap);
	}
	
	public void setMainLayout() {
		imgvViewLarge = (ImageView) findViewById(R.id.imgv_single_large);
		imgvViewLarge.setBackgroundColor(Color.BLACK);
        Log.v("setImg", "iPosition = " + iPosition);
        // decodeFile returns null for an unreadable file, which leaves the view empty.
        pngBM = BitmapFactory.decodeFile(paths[iPosition]);
        if (pngBM == null) {
        	return;
        }
		Log.v("setImg", "pngBM.getHeight() = " + pngBM.getHeight());
		Log.v("setImg", "pngBM.getWidth() = " + pngBM.getWidth());
		LinearLayout.LayoutParams para;
        // The view is sized to the bitmap's own pixels, so parts larger than the screen are
        // reached by scrolling.
        para = new LinearLayout.LayoutParams(pngBM.getWidth(), pngBM.getHeight());
        imgvViewLarge.setLayoutParams(para); 
		imgvViewLarge.setImageBitmap(pngBM);
	}
	public void setPhone() {
		Intent intent = new Intent();
		intent.setClass(ImgViewLarge.this, setPhoneActivity.class);
		// Passes the file path, not the decoded bitmap, to setPhoneActivity.
		intent.putExtra("thumb_img", paths[iPosition]);
		
		startActivity(intent);
	}
	public void setWallpaper(InputStream data) throws IOException{
		super.setWallpaper(data);
	}
	
	public void setWallpaperFun(){
		// Does nothing if no image was decoded.
		if (pngBM == null) {
			return;
		}
		progressDialog = ProgressDialog.show(this, getResources()
				.getString(R.string.file_view_setWallpaper_title), getResources()
				.getString(R.string.file_view_setWallpaper_going), true);
		// Resizing and setting the wallpaper run off the UI thread; the dialog is dismissed even
		// when an IOException occurs, which the user is told of.
		new Thread(new Runnable() {
			public void run() {
				Bitmap bmp;
				try {
					bmp = resizeBitMap(pngBM);
					setWallpaper(bmp);
				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ImgViewLarge.this, R.string.faile_setwp, Toast.LENGTH_LONG).show();
						}
					});
				}
				progressDialog.dismiss();
			}
		}).start();
		Log.v("setWallpaperFun", "setWallpaperFun ");
	}
	/**
	 * Asks for confirmation with the given title and message; OK runs setWallpaperFun, and Cancel
	 * only closes the dialog.
	 */
	public void showInfoWallPaper(String mit,String mst){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(mit);
		dialog.setMessage(mst);
		dialog.setPositiveButton(getResources().getString(R.string.btn_ok), 
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setWallpaperFun();
			}
		});
		
		dialog.setNegativeButton(getResources().getString(R.string.btn_cancel), 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
}
