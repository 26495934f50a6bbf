package com.lorveto.wallpapaer.bestDJ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app from its launcher activity on an SD card folder under target/, the
 * way a phone would, follows each activity that it starts, prints what each screen shows, and
 * saves the last screen as target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	/**
	 * Follows the chain of started activities until one starts nothing within ten seconds; that
	 * last one is printed and saved.
	 */
	@Test
	public void launch() throws Exception {
		File sdCard = new File("target/sdcard");
		AppHost.mountSdCard(sdCard);
		AppHost.registerContacts();
		// Set before the first screen starts, so every dialog shown while waiting is printed.
		AppHost.trace = System.out;
		System.out.println("SD card: " + sdCard.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.lorveto.wallpapaer.bestDJ", NewLandingActivity.class.getName());
		Activity screen = null;
		while (intent != null) {
			screen = AppHost.start(intent);
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			intent = AppHost.awaitStarted(screen);
		}
		TextView caption = (TextView) screen.findViewById(R.id.tv_img_desc);
		// Only screens that have the caption view print one.
		if (caption != null) {
			System.out.println("Caption: " + caption.getText());
		}
		View root = screen.getWindow().getDecorView();
		// The decor view must already be laid out; a width or height of zero makes createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The buttons pick their background while drawn, so the screen is drawn again as a phone would.
		root.draw(new Canvas(shot));
		// Lets what the first draw posted run before the second draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		root.draw(new Canvas(shot));
		FileOutputStream png = new FileOutputStream("target/screen.png");
		// The quality argument is ignored for PNG, which is lossless.
		shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Last screen saved as target/screen.png");
	}
}
