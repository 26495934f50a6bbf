/*
 * Checks the exit screen's quit dialog. The helper starts ExitPage, confirms the latest alert
 * carries the quit title, clicks one button and runs the main looper. Each test then asserts that
 * the page is finishing and checks what, if anything, it started: the positive button starts
 * nothing, and the negative one opens a view intent on the app's store page.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {
	/**
	 * The button is a DialogInterface constant such as BUTTON_POSITIVE, looked up on the latest
	 * alert dialog.
	 */
	private static ExitPage clickOnExitDialog(int button) {
		ExitPage exit = Robolectric.setupActivity(ExitPage.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(exit.getString(R.string.txt_quit_title), shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		// Idling runs work the click posted, so isFinishing is read after the dialog's handler has
		// acted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		return exit;
	}

	@Test
	public void withNoAdQuitCloses() {
		assertNull(shadowOf(clickOnExitDialog(DialogInterface.BUTTON_POSITIVE)).getNextStartedActivity());
	}

	@Test
	public void rateOpensTheStorePageAndCloses() {
		// The negative button is the one that leads to the store.
		Intent store = shadowOf(clickOnExitDialog(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.lorveto.wallpapaer.bestDJ"), store.getData());
	}
}
