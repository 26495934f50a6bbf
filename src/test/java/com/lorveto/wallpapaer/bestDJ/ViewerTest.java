/*
 * Tests MyImgViewSigle after a fresh launch on a temporary SD card, with each test launching
 * through AppHost in its setup. It covers the caption "position/count  (width x height)", swipes
 * that wrap at both ends, gallery taps, long-press delete of an image and its thumbnail, and the
 * back key leading to ExitPage. It also covers the fallbacks for fewer than three images, broken
 * images and an empty folder, and setting the wallpaper after confirmation. Further cases are the
 * full-size view MyImgViewLarge with its scrolling and menu, and the store-search button.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import standin.WallpaperManagerShadow;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	@Rule
	public TemporaryFolder sdCard = new TemporaryFolder();

	private MyImgViewSigle viewer;
	private File img;

	@Before
	public void launch() throws Exception {
		viewer = AppHost.launch(sdCard.getRoot());
		// This is the image folder the launch unpacked, used to remove or replace images.
		img = new File(LandingActivity.strAppRootFull, "img");
	}

	private static String caption(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_img_desc)).getText().toString();
	}

	/**
	 * Down then up 10 ms apart at the same height, so only the horizontal distance counts.
	 */
	private void swipe(float fromX, float toX) {
		View image = viewer.findViewById(R.id.imgv_single);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/**
	 * Clicks the positive button of the latest alert, then runs what the click posted.
	 */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the worker thread that sets the wallpaper, and returns the bitmap it set. */
	private static Bitmap awaitWallpaper(Activity activity) throws InterruptedException {
		// WallpaperManagerShadow records the bitmap handed to the wallpaper manager.
		WallpaperManagerShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(activity));
		// Polls up to 100 times, 50 ms apart, for about five seconds; each idle lets the worker's
		// posted dismissal of the progress dialog run.
		for (int i = 0; i < 100 && !shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
		return wallpaper.getBitmap();
	}

	@Test
	public void viewerBrowsesDeletesAndLeavesForTheExitPage() {
		// The viewer opens on the third of five images, each 480 by 800.
		assertEquals("3/5  (480x800)", caption(viewer));
		RelativeLayout banner = (RelativeLayout) viewer.findViewById(R.id.admobview);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNotNull(((ImageView) viewer.findViewById(R.id.imgv_single)).getDrawable());

		// Moving 150 pixels left shows the next image.
		swipe(300, 150);
		assertEquals("4/5  (480x800)", caption(viewer));
		swipe(300, 150);
		swipe(300, 150);
		// From 4, two more left swipes go to 5 and then wrap around to 1.
		assertEquals("1/5  (480x800)", caption(viewer));
		// A right swipe from the first image wraps back to the last.
		swipe(150, 300);
		assertEquals("5/5  (480x800)", caption(viewer));
		// A 90-pixel move is too short to change the image, while 150 pixels is long enough.
		swipe(150, 240);
		assertEquals("5/5  (480x800)", caption(viewer));

		Gallery gallery = (Gallery) viewer.findViewById(R.id.gly_img_view);
		assertEquals(5, gallery.getAdapter().getCount());
		// Gallery positions start at 0, so position 1 shows the second image.
		gallery.performItemClick(null, 1, 1);
		assertEquals("2/5  (480x800)", caption(viewer));

		// Confirming the long press deletes the shown image and its thumbnail; the caption keeps
		// position 2 out of the four that are left.
		viewer.findViewById(R.id.imgv_single).performLongClick();
		confirm();
		String[] left = img.list();
		Arrays.sort(left);
		assertArrayEquals(new String[] { "wallpaper1.jpg", "wallpaper3.jpg", "wallpaper4.jpg", "wallpaper5.jpg" }, left);
		assertFalse(new File(LandingActivity.strAppRootFull, "thumb/sm_wallpaper2.jpg").exists());
		assertEquals("2/4  (480x800)", caption(viewer));
		assertEquals(4, gallery.getAdapter().getCount());

		// Back starts ExitPage and finishes the viewer.
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ExitPage.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fewerThanThreeImagesStartOnTheLastAndNoneShowsTheEmptyText() throws Exception {
		new File(img, "wallpaper3.jpg").delete();
		new File(img, "wallpaper4.jpg").delete();
		new File(img, "wallpaper5.jpg").delete();
		// With only two images the viewer opens on the last one, since there is no third.
		assertEquals("2/2  (480x800)", caption(Robolectric.setupActivity(MyImgViewSigle.class)));

		// A file that is no image shows by its name, and is not set as the wallpaper.
		MyUtil.createFile(new File(img, "wallpaper2.jpg").getPath(), "not an image");
		MyImgViewSigle broken = Robolectric.setupActivity(MyImgViewSigle.class);
		assertEquals("2/2 wallpaper2.jpg", caption(broken));
		broken.findViewById(R.id.btn_img_setWallpaper).performClick();
		confirm();
		// No progress dialog means no wallpaper work began for the broken image.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		new File(img, "wallpaper1.jpg").delete();
		new File(img, "wallpaper2.jpg").delete();
		MyImgViewSigle empty = Robolectric.setupActivity(MyImgViewSigle.class);
		// With no images the caption shows the empty text and the image and set-phone button are
		// gone.
		assertEquals(empty.getString(R.string.file_view_empty), caption(empty));
		assertEquals(View.GONE, empty.findViewById(R.id.imgv_single).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.btn_set_phone).getVisibility());
	}

	@Test
	public void setWallpaperAfterConfirmSetsTheImageResizedForTheScreen() throws Exception {
		viewer.findViewById(R.id.btn_img_setWallpaper).performClick();
		assertEquals(viewer.getString(R.string.file_view_setWallpaper_confirm),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		// The progress dialog stays up while a worker thread sets the wallpaper.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Bitmap wallpaper = awaitWallpaper(viewer);
		assertEquals(640, wallpaper.getWidth());
		// The 480 by 800 image is set as a 640 by 470 bitmap.
		assertEquals(470, wallpaper.getHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fullViewShowsTheImageAtItsSizeAndItsMenuActs() throws Exception {
		viewer.findViewById(R.id.btn_img_original).performClick();
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		// Position 2 is the zero-based index of the third image.
		assertEquals(2, intent.getIntExtra("position", -1));
		MyImgViewLarge large = (MyImgViewLarge) AppHost.start(intent);
		ImageView image = (ImageView) large.findViewById(R.id.imgv_single_large);
		// The full view sizes the image to its own pixels, 480 by 800.
		assertEquals(480, image.getLayoutParams().width);
		assertEquals(800, image.getLayoutParams().height);

		large.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
		// The first move only sets the start; the offset of the second, 10 left and 20 up, becomes
		// the scroll.
		large.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 80, 0));
		// The third move, a further 70 pixels on x, leaves scrollX at 10 as asserted below.
		large.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 80, 0));
		assertEquals(10, image.getScrollX());
		assertEquals(20, image.getScrollY());
		// The hint text is hidden once the image has been moved.
		assertEquals(View.GONE, large.findViewById(R.id.tv_click_screen).getVisibility());

		assertTrue(shadowOf(large).clickMenuItem(R.id.set_phone));
		Intent setPhone = shadowOf(large).getNextStartedActivity();
		assertEquals(setPhoneActivity.class.getName(), setPhone.getComponent().getClassName());
		// Here the extra carries the full image's path, not its thumbnail.
		assertEquals(new File(img, "wallpaper3.jpg").getPath(), setPhone.getStringExtra("thumb_img"));

		assertTrue(shadowOf(large).clickMenuItem(R.id.set_wallpaper));
		// The menu path sets the same 640-wide bitmap as the viewer's button.
		assertEquals(640, awaitWallpaper(large).getWidth());

		large.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(large.isFinishing());
		// The screen may still draw while it closes.
		image.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void moreWallpapersOpensTheStoreSearch() {
		// The button opens a view intent on the store's publisher search.
		viewer.findViewById(R.id.btn_more_wallpaper).performClick();
		Intent store = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("http://market.android.com/search?q=pub:samplestudio"), store.getData());
	}
}
