/*
 * Stand-in for the device's wallpaper manager, as a Robolectric shadow: Robolectric 4.18.1's own
 * shadow fails on SDK 35, so this one keeps the bitmap that was set as the wallpaper.
 */
package standin;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
	private Bitmap bitmap;

	/**
	 * Always returns 1; the platform returns the id of each newly set wallpaper.
	 */
	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		bitmap = fullImage;
		return 1;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
