/*
 * Checks screen size and scales bitmaps for wallpapers, reading the default display of the
 * activity passed to the constructor. isLargeScreen and isNormalScreen compare the display's pixel
 * size with fixed thresholds in either orientation. resizeBitmapByPhone uses those checks to
 * decide whether to rebuild a bitmap at twice the screen width, and hands the stretching to
 * ResizeBitmap.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public class WPUtil {
	/**
	 * Thresholds are in pixels and are tested in both orientations, so an 800x480 display is
	 * treated the same as a 480x800 one.
	 */
	public static final int LARGE_SCREEN_HEIGHT = 800;
	public static final int LARGE_SCREEN_WIDTH = 480;

	public static final int NORMAL_SCREEN_HEIGHT = 480;
	public static final int NORMAL_SCREEN_WIDTH = 320;

	private Activity activity;

	public WPUtil(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Stretches the whole source onto a new w by h RGB_565 bitmap, with no aspect-ratio correction
	 * and no alpha; 1000x800 into 640x480 scales the width by 0.64 and the height by 0.6.
	 */
	public Bitmap ResizeBitmap(Bitmap bitmapOrg, int w, int h) {

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		Rect rImgSrc = new Rect(0, 0, width, height);
		Rect rImgDest = new Rect(0, 0, w, h);

		Bitmap bmpResize = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bmpResize);
		canvas.drawBitmap(bitmapOrg, rImgSrc, rImgDest, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return bmpResize;
	};

	/**
	 * Returns false only when the display is under 480x800 in both dimensions in some orientation;
	 * 320x480 gives false and 480x800 gives true.
	 */
	public boolean isLargeScreen() {
		boolean result = true;

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (((screenWidth < LARGE_SCREEN_WIDTH) && (screenHeight < LARGE_SCREEN_HEIGHT)) || ((screenWidth < LARGE_SCREEN_HEIGHT) && (screenHeight < LARGE_SCREEN_WIDTH))) {
			result = false;
		}

		return result;
	}

	/**
	 * Same test against 320x480: a 240x320 display is not normal, but a 320x480 display is.
	 */
	public boolean isNormalScreen() {
		boolean result = true;

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int iScreenWidth = metrics.widthPixels;
		int iScreenHeight = metrics.heightPixels;

		if (((iScreenWidth < NORMAL_SCREEN_WIDTH) && (iScreenHeight < NORMAL_SCREEN_HEIGHT)) || ((iScreenWidth < NORMAL_SCREEN_HEIGHT) && (iScreenHeight < NORMAL_SCREEN_WIDTH))) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Returns the input unchanged on large screens. Otherwise it returns a new black-filled
	 * bitmap, twice the screen width by the display height, with the original stretched across it;
	 * on a 320x480 display a 1000x800 image becomes 640x480.
	 */
	public Bitmap resizeBitmapByPhone(Bitmap bitmapOrg) {

		Bitmap bmpResize = bitmapOrg;
		int ibitmapWidth = 0;
		int ibitmapHeight = 0;
		int ivWidth = 0;
		int ivHeight = 0;


		Display display = activity.getWindowManager().getDefaultDisplay();
		int iScreenWidth = display.getWidth();
		int iScreenHeight = display.getHeight();

		ibitmapWidth = bitmapOrg.getWidth();
		ibitmapHeight = bitmapOrg.getHeight();

		if (!isLargeScreen()) {
			// Scaling uses these sizes; the output bitmap keeps the display height
			float fScreenWidth = iScreenWidth;
			float fScreenHeight = iScreenHeight;
			if (!isNormalScreen()) {
				fScreenWidth = 240;
				fScreenHeight = 320;
			}

			int iTargetWidth = (int) fScreenWidth * 2;
			if ((float) ibitmapHeight / ibitmapWidth < fScreenHeight / iTargetWidth) {
				ivWidth = (int) fScreenHeight * ibitmapWidth / ibitmapHeight;
				ivHeight = (int) fScreenHeight;
			} else {
				ivHeight = ibitmapHeight * iTargetWidth / ibitmapWidth;
				ivWidth = iTargetWidth;
			}

			Log.v("zxl", "ivWidth = " + iTargetWidth);
			Log.v("zxl", "iScreenHeight = " + iScreenHeight);

			bmpResize = Bitmap.createBitmap(iTargetWidth, iScreenHeight, Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(bmpResize);
			canvas.drawColor(Color.BLACK);

			bitmapOrg = ResizeBitmap(bitmapOrg, iTargetWidth, iScreenHeight);

			int iOffsetX = 0;
			int iOffsetY = 0;
			if (ivWidth - iTargetWidth > 0) {
				iOffsetX = (ivWidth - iTargetWidth) / 2;
			}
			if (ivHeight - iScreenHeight > 0) {
				iOffsetY = (ivHeight - iScreenHeight) / 2;
			}

			canvas.drawBitmap(bitmapOrg, 0, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

		}

		return bmpResize;

	}

}
