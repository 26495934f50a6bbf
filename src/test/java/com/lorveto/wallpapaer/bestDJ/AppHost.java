package com.lorveto.wallpapaer.bestDJ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import standin.ContactsProvider;

/**
 * The host's part, for the tests and the start: a mounted SD card in a folder, the contacts
 * provider, and a phone's way of following the activities that the app starts.
 */
class AppHost {
	/** Where the start prints the dialogs that show while it waits; the tests leave it null. */
	static PrintStream trace;

	static void mountSdCard(File folder) {
		// Without a mounted state the landing screen only warns and closes, as LaunchTest checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Must end with a slash: the tests expect the app root to be this folder, the package name
		// and a slash.
		LandingActivity.strSysRoot = folder.getAbsolutePath() + "/";
	}

	static void registerContacts() {
		// Queries to ContactsProvider.AUTHORITY reach this provider from now on.
		Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsProvider.AUTHORITY);
	}

	/**
	 * Runs the main looper task by task, with the app's background work, until the activity
	 * starts another; returns that intent, or null after ten seconds.
	 */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		CharSequence shownTitle = null;
		// The deadline uses the wall clock, because the loop itself moves the shadow clock.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			if (looper.isIdle()) {
				// When idle, the shadow clock moves 50 ms so delayed posts come due, and the real
				// 20 ms sleep gives background threads time to post their results.
				ShadowSystemClock.advanceBy(Duration.ofMillis(50));
				Thread.sleep(20);
			} else {
				looper.runOneTask();
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog is printed once per new title, so one that stays up is not printed on every
			// pass.
			if (trace != null && dialog != null && dialog.isShowing() && !shadowOf(dialog).getTitle().equals(shownTitle)) {
				shownTitle = shadowOf(dialog).getTitle();
				trace.println("Dialog: " + shownTitle);
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/** Creates, starts and resumes the activity that the intent names, as a phone would. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		// The component must name an Activity subclass; asSubclass throws ClassCastException
		// otherwise.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches the app on the SD card folder and returns the viewer it opens. */
	static MyImgViewSigle launch(File sdCard) throws Exception {
		mountSdCard(sdCard);
		// A null from awaitStarted makes start throw, and any screen other than MyImgViewSigle
		// makes the cast fail.
		return (MyImgViewSigle) start(awaitStarted(Robolectric.setupActivity(NewLandingActivity.class)));
	}
}
