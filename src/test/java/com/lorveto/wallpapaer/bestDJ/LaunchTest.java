/*
 * Drives NewLandingActivity through its launch paths. A removed SD card gives a warning whose OK
 * button finishes without starting anything. A mounted temporary folder gets, on the first launch,
 * a progress dialog, five images and five thumbnails under a folder named after the package, and
 * an install.txt holding "1.01" before the viewer opens. A later launch with that marker skips
 * unpacking, while an older marker makes it unpack again.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * A fresh folder per test means the first launch never finds a marker left by another test.
	 */
	@Rule
	public TemporaryFolder sdCard = new TemporaryFolder();

	@Test
	public void withoutSdCardWarnsAndOkCloses() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		NewLandingActivity landing = Robolectric.setupActivity(NewLandingActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(landing.getString(R.string.nosdcard), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Advancing a second lets delayed posted work run before finishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(landing.isFinishing());
		assertNull(shadowOf(landing).getNextStartedActivity());
	}

	@Test
	public void firstLaunchUnpacksThenLaterLaunchesSkipIt() throws Exception {
		AppHost.mountSdCard(sdCard.getRoot());
		NewLandingActivity landing = Robolectric.setupActivity(NewLandingActivity.class);
		// awaitStarted keeps the looper and background work running until the landing activity
		// starts the viewer.
		Intent viewer = AppHost.awaitStarted(landing);
		assertEquals(MyImgViewSigle.class.getName(), viewer.getComponent().getClassName());
		// The unpacking showed a progress dialog, and it was dismissed by the time the viewer
		// started.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
		assertEquals("startWork 0 YOUR_PUSH_API_KEY", ShadowLog.getLogsForTag("PushManager").get(0).msg);

		File root = new File(sdCard.getRoot(), landing.getPackageName());
		// The app root ends with a slash, so paths built by joining strings onto it stay in the
		// folder.
		assertEquals(root.getPath() + "/", LandingActivity.strAppRootFull);
		assertArrayEquals(new String[] { "wallpaper1.jpg", "wallpaper2.jpg", "wallpaper3.jpg", "wallpaper4.jpg",
				"wallpaper5.jpg" }, names(new File(root, "img")));
		assertArrayEquals(new String[] { "sm_wallpaper1.jpg", "sm_wallpaper2.jpg", "sm_wallpaper3.jpg",
				"sm_wallpaper4.jpg", "sm_wallpaper5.jpg" }, names(new File(root, "thumb")));
		// Offset 0 makes readFile return the whole marker text.
		assertEquals("1.01", MyUtil.readFile(new File(root, "install.txt"), 0));

		// A current marker: straight to the viewer, nothing unpacked again.
		File first = new File(root, "img/wallpaper1.jpg");
		// Deleting one image shows whether the next launch unpacks: if it did, the file would come
		// back.
		first.delete();
		// After the reset, getLatestDialog only sees dialogs from the second launch, so null means
		// no progress dialog was shown.
		ShadowDialog.reset();
		NewLandingActivity again = Robolectric.setupActivity(NewLandingActivity.class);
		assertEquals(MyImgViewSigle.class.getName(), AppHost.awaitStarted(again).getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(first.exists());

		// An older version's marker: unpacked again.
		MyUtil.createFile(root + "/install.txt", "0.90");
		// The returned intent is ignored; the wait only makes sure the unpacking has finished.
		AppHost.awaitStarted(Robolectric.setupActivity(NewLandingActivity.class));
		assertTrue(first.exists());
		assertEquals("1.01", MyUtil.readFile(new File(root, "install.txt"), 0));
	}

	@Test
	public void getInstanceIsTheRunningApplication() {
		assertSame(RuntimeEnvironment.getApplication(), AppcationContext.getInstance());
	}

	/**
	 * folder.list gives no fixed order, so the names are sorted before comparison; a missing
	 * folder gives null and makes the sort throw.
	 */
	private static String[] names(File folder) {
		String[] names = folder.list();
		Arrays.sort(names);
		return names;
	}
}
