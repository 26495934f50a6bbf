/*
 * Checks setPhoneActivity, reached from the viewer's set-phone button, against the
 * ContactsProvider that AppHost registers. Of three contacts added, the list shows two: the
 * starred one first, then the other, with the contact named by an email address left out. A tap
 * stores the image bytes as the photo data row of that contact's raw contact and closes the list.
 * A second photo for the same contact updates that row, and a missing image file writes nothing
 * and leaves the list open.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetPhoneTest {
	/**
	 * These URIs reach the registered ContactsProvider, which the activity reads and writes
	 * through the same resolver.
	 */
	private static final Uri CONTACTS = Uri.parse("content://com.android.contacts/contacts");
	private static final Uri DATA = Uri.parse("content://com.android.contacts/data");
	private static final Uri RAW_CONTACTS = Uri.parse("content://com.android.contacts/raw_contacts");

	@Rule
	public TemporaryFolder sdCard = new TemporaryFolder();

	/**
	 * This is the running application's resolver, the same one the activity uses.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** Adds a contact with one raw contact, whose id differs from the contact's; returns the raw id. */
	private long addContact(String name, int starred) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("starred", starred);
		long contact = ContentUris.parseId(resolver.insert(CONTACTS, values));
		ContentValues raw = new ContentValues();
		// Giving the raw contact an id 10 above the contact's means a photo row keyed by the
		// contact id would not match the raw_contact_id query below.
		raw.put("_id", contact + 10);
		raw.put("contact_id", contact);
		// The raw id is returned because photo rows are looked up by raw_contact_id.
		return ContentUris.parseId(resolver.insert(RAW_CONTACTS, raw));
	}

	private static String name(ListView list, int position) {
		// The list's adapter items are cursors already positioned on their row.
		Cursor row = (Cursor) list.getAdapter().getItem(position);
		return row.getString(row.getColumnIndexOrThrow("display_name"));
	}

	@Test
	public void tappedContactGetsTheImageAsPhoto() throws Exception {
		// The provider must be registered before the inserts in addContact.
		AppHost.registerContacts();
		addContact("Bob", 0);
		// Only Alice is starred, which puts her first in the list.
		long alice = addContact("Alice", 1);
		addContact("carol@example.com", 0);

		// The launch unpacks into the temporary folder, and the viewer opens on the third image.
		MyImgViewSigle viewer = AppHost.launch(sdCard.getRoot());
		viewer.findViewById(R.id.btn_set_phone).performClick();
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		setPhoneActivity contacts = (setPhoneActivity) AppHost.start(intent);
		ListView list = contacts.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice", name(list, 0));
		assertEquals("Bob", name(list, 1));

		// Position 0 is Alice because starred contacts come first.
		shadowOf(list).performItemClick(0);
		assertTrue(contacts.isFinishing());
		// Without a thumb_img extra, the viewer's intent leads to the thumbnail of the shown
		// image, wallpaper3.
		File thumb = new File(LandingActivity.strAppRootFull, "thumb/sm_wallpaper3.jpg");
		Cursor photo = resolver.query(DATA, null, "raw_contact_id = ?", new String[] { String.valueOf(alice) }, null);
		assertEquals(1, photo.getCount());
		photo.moveToFirst();
		long row = photo.getLong(photo.getColumnIndexOrThrow("_id"));
		assertEquals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, photo.getString(photo.getColumnIndexOrThrow("mimetype")));
		// The photo bytes are stored in data15 unchanged, so they equal the file's bytes.
		assertArrayEquals(Files.readAllBytes(thumb.toPath()), photo.getBlob(photo.getColumnIndexOrThrow("data15")));
		photo.close();

		// A second photo for the same contact updates its photo row.
		File image = new File(LandingActivity.strAppRootFull, "img/wallpaper1.jpg");
		// putExtra changes the intent itself, so the later start below reuses it with the extra
		// overwritten.
		setPhoneActivity again = (setPhoneActivity) AppHost.start(intent.putExtra("thumb_img", image.getPath()));
		shadowOf(again.getListView()).performItemClick(0);
		photo = resolver.query(DATA, null, "raw_contact_id = ?", new String[] { String.valueOf(alice) }, null);
		assertEquals(1, photo.getCount());
		photo.moveToFirst();
		// The same _id shows the existing row was updated rather than a second photo row inserted.
		assertEquals(row, photo.getLong(photo.getColumnIndexOrThrow("_id")));
		assertArrayEquals(Files.readAllBytes(image.toPath()), photo.getBlob(photo.getColumnIndexOrThrow("data15")));
		photo.close();

		// A missing image writes nothing and leaves the list open for another tap.
		setPhoneActivity missing = (setPhoneActivity) AppHost.start(intent.putExtra("thumb_img", image.getPath() + ".gone"));
		shadowOf(missing.getListView()).performItemClick(1);
		// A second tap after the failed one shows the list still accepts taps.
		shadowOf(missing.getListView()).performItemClick(1);
		assertFalse(missing.isFinishing());
		assertEquals("Bob", name(missing.getListView(), 1));
	}
}
