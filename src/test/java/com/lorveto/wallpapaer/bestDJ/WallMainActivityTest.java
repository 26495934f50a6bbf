/*
 * Checks that clicking button1 on WallMainActivity writes the fixed message into textv.
 */
package com.lorveto.wallpapaer.bestDJ;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallMainActivityTest {
	@Test
	public void buttonWritesTheMessage() {
		WallMainActivity main = Robolectric.setupActivity(WallMainActivity.class);
		main.findViewById(R.id.button1).performClick();
		assertEquals("My god, it works!", ((TextView) main.findViewById(R.id.textv)).getText().toString());
	}
}
