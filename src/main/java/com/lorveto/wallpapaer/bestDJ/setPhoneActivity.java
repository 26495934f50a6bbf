/*
 * Lets the user pick a contact and sets the image file named by the "thumb_img" intent extra as
 * that contact's photo. onCreate gets contacts from createCursor and binds the starred flag and
 * display name to rows through MyViewBinder. A row click reads the whole file into memory and
 * passes it to setPersonPhotoBytes. On Eclair or later that method writes ContactsContract data
 * rows through setContactPhoto; on older versions it uses the legacy People photo call. Edits to
 * the search box rebuild the cursor through afterTextChanged.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class setPhoneActivity extends ListActivity 
implements TextWatcher  {

	private SimpleCursorAdapter mAdapter;
	private TextView mFilter;
	/**
	 * File path from the extra; a row click does nothing when no file exists at this path.
	 */
	private String strImg;
	private String TAG = "setPhoneActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
        setTitle(R.string.txt_select_contact);
        strImg = getIntent().getStringExtra("thumb_img");
		
		setContentView(R.layout.set_phone);

		Log.i(TAG, "strImg="+strImg);
		
		// Any exception during list setup is caught and ignored below, and the later setup steps
		// are skipped.
		try
		{
			Cursor cursor = createCursor("");
			Log.v(TAG, "cursor count = "+cursor.getCount());
			String[] from = new String[] { Contacts.People.STARRED, Contacts.People.DISPLAY_NAME };
			int[] to = new int[] { R.id.row_starred, R.id.row_display_name };
			// Only the starred and display name columns are bound. The binder returns false, so
			// the adapter's default binding still runs after the binder sets visibility.
			mAdapter = new SimpleCursorAdapter(this, R.layout.set_phone_row, cursor, from, to);
			mAdapter.setViewBinder(new MyViewBinder());
			setListAdapter(mAdapter);
			getListView().setOnItemClickListener(new OnItemClickListener() {
  
				@Override
				public void onItemClick(AdapterView parent, View view, int position,
						long id) {
					
					Cursor theCursor = mAdapter.getCursor();
					theCursor.moveToPosition(position);
					
					// The row's _ID is the contact id on Eclair and later, and the people id
					// before that. The cursor stays open for the list until the screen closes.
					int _uid = Integer.parseInt(theCursor.getString(
							theCursor.getColumnIndexOrThrow(People._ID)));

					File img = new File(strImg);
					if (img.exists()) {
						ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
						FileInputStream fis = null;
						try {
							fis = new FileInputStream(img);

							// Copies the file in 4096-byte chunks until read returns -1, so the
							// whole image ends up in one byte array.
							byte[] buffer = new byte[4096];
							int n = 0;
							while (-1 != (n = fis.read(buffer))) {
							   byteArrayOS.write(buffer, 0, n);
							}
							// Passing true skips the step that writes the dirty flag back to 0.
							setPersonPhotoBytes(setPhoneActivity.this, byteArrayOS.toByteArray(), _uid, true);
							byteArrayOS.close();
							
							// The cursor is closed and the screen finished only after a successful
							// write; on an I/O error the list stays open.
							theCursor.close();
							finish();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							try {
								if (fis != null)
									fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}									
					}

				}
			});  
			
			// The layout may lack the search box, so the watcher is attached only when the box is
			// found.
			mFilter = (TextView) findViewById(R.id.search_filter);
			if (mFilter != null)
			{
				mFilter.addTextChangedListener(this);
			}			
			
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Picks the write path by API level. Before Eclair it stores the bytes on people/<id> and,
	 * when overrideSync is false, sets _sync_dirty to 0 on that row.
	 */
	private void setPersonPhotoBytes(Context context, byte[] bytes,long id,boolean overrideSync) {
		if (isEclairOrLater())
		{
			ContentResolver resolver = getContentResolver(); 
			setContactPhoto(resolver, bytes, id, overrideSync);
		}
		else
		{
			Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
			Contacts.People.setPhotoData(getContentResolver(), uri, bytes);
			if (!overrideSync){
				ContentValues values = new ContentValues();
				values.put("_sync_dirty", Integer.valueOf(0));
				getContentResolver().update(uri, values, null, null);
			}
		}
	}
	/**
	 * Maps the contact id to the first raw contact the query returns, keeping the given id when
	 * none is found. It then updates that raw contact's photo data row if one exists, or inserts
	 * one. IS_SUPER_PRIMARY 1 marks the photo as the contact's default. For contact 12 with raw
	 * contacts 30 and 31 returned in that order, the photo goes to raw contact 30.
	 */
	private void setContactPhoto(ContentResolver contentResolver, byte[] photoBitmap, long id, boolean overrideSync) {
		final ContentValues values = new ContentValues();
		Uri phoneUri=Uri.parse("content://com.android.contacts/data");   
		// The list gives the contact's id; its photo goes to the contact's first raw contact.
		Cursor rCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { BaseColumns._ID },
				ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] { String.valueOf(id) }, null);
		if (rCursor.moveToFirst()) {
			id = rCursor.getLong(0);
		}
		rCursor.close();
		String where = "raw_contact_id = " + id + " AND "
		+ ContactsContract.Data.MIMETYPE + " ='"+ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE+"'";  
		Cursor sCursor = contentResolver.query(phoneUri, null, where, null, null);
		// -1 means no photo row was found, which selects the insert below.
		int thisID = -1;  
		final int idIdx = sCursor.getColumnIndexOrThrow(BaseColumns._ID);  
		if (sCursor.moveToFirst()) {  
		    thisID = sCursor.getInt(idIdx);  
		}  
		sCursor.close();
		values.put(Photo.RAW_CONTACT_ID, id);
		values.put(Photo.IS_SUPER_PRIMARY, 1);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBitmap);
		values.put(Photo.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		Log.i(TAG, "photoRow=" + thisID + ", personId=" + id);

		if (thisID >= 0) {
			contentResolver.update(phoneUri, values, " " + Photo._ID + "= " + thisID, null);
		} else {
			contentResolver.insert(phoneUri, values);
		}
		if (!overrideSync) {
			Uri rawContactUri = Uri.withAppendedPath(Uri.parse("content://com.android.contacts/raw_contacts"),
					String.valueOf(id));
			ContentValues dirtyValues = new ContentValues();
			dirtyValues.put("dirty", 0);
			contentResolver.update(rawContactUri, dirtyValues, null, null);
		}
	} 
	// Eclair (API level 5) or newer
	private boolean isEclairOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}	
	/**
	 * Uses the same API check as setPersonPhotoBytes, so the row ids in the list are the kind of
	 * id that method expects.
	 */
	private Uri getContactUri() {
		if (isEclairOrLater())
			return Uri.parse("content://com.android.contacts/contacts");
		else
			return Uri.parse("content://contacts/people");
	}
	
    /**
     * Leaves out display names shaped like an email address. Sorts starred contacts first, then
     * the most contacted, then the most recently contacted, then by name from A to Z. The activity
     * manages the returned cursor.
     */
    private Cursor createCursor(String strFilter) 
    {
    	String strWhere = "(DISPLAY_NAME NOT LIKE '%@%.%')";
    	
    	return managedQuery(getContactUri(),
    			new String[] {People._ID, People.CUSTOM_RINGTONE, People.DISPLAY_NAME, People.LAST_TIME_CONTACTED, People.STARRED, People.TIMES_CONTACTED},
    			strWhere, null, "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }	
	
	@Override
	public void afterTextChanged(Editable strFilter) 
	{
		// Reads the text from the view rather than from the argument; changeCursor closes the
		// previous cursor.
		String strValue = mFilter.getText().toString();
		Cursor newCursor = createCursor(strValue);
		mAdapter.changeCursor(newCursor);
	}

	/**
	 * Empty because the interface requires it; only afterTextChanged acts on edits.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	
	/**
	 * Hides views with INVISIBLE rather than GONE, so each row keeps its space. A star shows only
	 * when the value is "1", and a ringtone marker only when the value is not empty.
	 */
	class MyViewBinder implements ViewBinder 
	{

	    @Override
	    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

	        String column = cursor.getColumnName(columnIndex);
	        
	        String value = cursor.getString(columnIndex);
	               
	        if (column.equals(People.CUSTOM_RINGTONE))
	        {
				if ((value != null) && (value.length() > 0)) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
	        }
	        if (column.equals(People.STARRED))
	        {
				if ((value != null) && (value.equals("1"))) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
	        }

	        return false;
	    }
	}	
	
}
