/*
 * Browses the image files in the app's image folder, showing one full image with a reflection
 * above a Gallery strip of matching thumbnails. getImgList fills the parallel arrays imgPaths and
 * imgThumbPaths, and iPosition indexes both. setImg and setImgFromGallery decode the chosen full
 * image into pngBM, which the wallpaper action reads later. Swipes on the large image, gallery
 * taps and long-press delete each change iPosition and then redraw. onCreate must find the views
 * before setMainLayout runs, because setMainLayout wires those views and builds the list.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImgViewSingle extends Activity {
	/**
	 * The decoded full-size image on screen. It is recycled before each new decode, and
	 * setWallpaperFun reads it on a worker thread.
	 */
	private Bitmap pngBM = null;
	private int lastPosition;
	private ImageView imgvViewLarge;
	private TextView tv_img_desc;
	private ImageView imgvView;
	/**
	 * Number of regular files in the image folder, which is also the length of both path arrays.
	 * During the second pass of getImgList it serves as the next free slot.
	 */
	private int iTotalCount = 0;

	private ColorButton but_img_original;
	private ColorButton but_img_setWallpaper;
	private ColorButton but_img_moreWallpaper;
	private ColorButton but_img_setPhone;

	private ProgressDialog progressDialog = null;
	/**
	 * X of the last ACTION_DOWN on the large image, or -1 when no press is pending. It is reset to
	 * -1 on every ACTION_UP.
	 */
	float iXPushDown = -1;
	float iXPushUp = -1;

	private ImageAdapter imgAdapter = null;

	private Gallery gly_img_view;

	private String TAG = "ImgViewSingle";

	private float intScreenX = 0;
	private float intScreenY = 0;

	/**
	 * Parallel arrays: imgThumbPaths[i] is the thumbnail directory plus "sm_" plus the file name
	 * of imgPaths[i]. They stay null until getImgList finds the folder.
	 */
	private String[] imgPaths = null;
	private String[] imgThumbPaths = null;

	/**
	 * Gallery cell size in pixels. The fields are static and onCreate lowers them for normal and
	 * small screens, so the chosen values stay for later instances.
	 */
	public static int iWidthThumb = 200;
	public static int iHeightThumb = 160;

	/**
	 * Index of the shown image in both arrays. After a swipe it can briefly be -1 or iTotalCount
	 * until setImg wraps it.
	 */
	private int iPosition;
	private Bundle bundle;

	/**
	 * Makes two passes over the sorted listing: the first counts regular files to size the arrays,
	 * and the second fills them in the same order. Directories are skipped and indexes stay
	 * aligned. Example: [a.jpg, dir, b.jpg] gives a count of 2 and imgPaths [dir+"a.jpg",
	 * dir+"b.jpg"]. Paths are joined by plain concatenation with no separator added. If the folder
	 * is missing, iTotalCount stays 0 and the arrays keep their previous values.
	 */
	private void getImgList() {
		String strSaveDir = LandingActivity.strAppRootFull
				+ LandingActivity.strIMGFolder;
		String strThumbDir = LandingActivity.strAppRootFull
				+ LandingActivity.strThumbFolder;
		File f = new File(strSaveDir);
		iTotalCount = 0;
		if (f.exists()) {
			File[] files = f.listFiles();
			files = MyUtil.sortFiles(files);
			int iTotalCountA = files.length;
			String strFile;
			for (int i = 0; i < iTotalCountA; i++) {
				File file = files[i];
				strFile = file.getName();
				Log.v("resizetest", "strFile = " + strFile);
				if (file.isFile()) {
					iTotalCount++;
					Log.v("resizetest", "strFile = " + strFile);
				}

			}
			imgThumbPaths = new String[iTotalCount];
			imgPaths = new String[iTotalCount];
			Log.v("resizetest", "iTotalCountA = " + iTotalCount);
			// The count from the first pass is reset here so it can be rebuilt as a write index.
			// It ends at the same value.
			iTotalCount = 0;
			for (int i = 0; i < iTotalCountA; i++) {
				File file = files[i];
				strFile = file.getName();
				Log.v("resizetest", "strFile1 = " + strFile);

				if (file.isFile()) {
					// The thumbnail path is derived from the file name only; whether the file
					// exists is not checked here.
					String strThumbPath = strThumbDir + "sm_" + strFile;
					String strImgPath = strSaveDir + strFile;

					imgThumbPaths[iTotalCount] = strThumbPath;
					imgPaths[iTotalCount] = strImgPath;

					Log.v("resizetest", "strFile1 = " + strFile);
					iTotalCount++;
				}

			}
		}
	}

	/**
	 * Kills this app's whole process instead of finishing the activity, so every activity in the
	 * process ends too.
	 */
	public void GoBack() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Hands the thumbnail path of the current image to the next screen under the "thumb_img"
	 * extra.
	 */
	public void setPhone() {
		Intent t = new Intent();
		t.setClass(this, setPhoneActivity.class);
		t.putExtra("thumb_img", imgThumbPaths[iPosition]);
		startActivity(t);
	}

	/**
	 * Passes the whole imgPaths array and the current index, so the large viewer opens at the same
	 * image.
	 */
	public void ShowOriginalImg() {
		Bundle b = new Bundle();
		b.putStringArray("paths", imgPaths);
		b.putInt("position", iPosition);
		Intent t = new Intent();
		t.putExtras(b);
		t.setClass(this, MyImgViewLarge.class);
		startActivity(t);
	}

	public Bitmap resizeBitMap(Bitmap bitmap) {
		WPUtil wu = new WPUtil(this);
		return wu.resizeBitmapByPhone(bitmap);
	}

	/**
	 * Sends an ACTION_VIEW intent for a store publisher search URI; whichever app handles that URI
	 * shows the result.
	 */
	public void moreWallpaper() {
		Intent t = new Intent(Intent.ACTION_VIEW);
		String tstr = "http://market.android.com/search?q=pub:" + "samplestudio";
		t.setData(Uri.parse(tstr));
		startActivity(t);
	}

	/**
	 * Only the positive button starts setWallpaperFun; the negative button just closes the dialog.
	 */
	public void showInfoWallPaper(String title, String message) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(getResources().getString(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								setWallpaperFun();
							}
						})
				.setNegativeButton(getResources()
						.getString(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * Delegates straight to the platform. setWallpaperFun passes a Bitmap, so it uses the Bitmap
	 * overload rather than this one.
	 */
	@Override
	public void setWallpaper(InputStream data) throws IOException {
		super.setWallpaper(data);
	}

	/**
	 * Shows a progress dialog that cannot be cancelled, then resizes and applies the current full
	 * image on a background thread so the UI thread is not blocked. The dialog is dismissed after
	 * the attempt, and a caught IOException is told to the user. An image that did not decode is
	 * not set.
	 */
	public void setWallpaperFun() {
		// With no decoded image there is nothing to apply, so no dialog is shown either.
		if (pngBM == null) {
			return;
		}
		// The final true makes the progress indicator indeterminate.
		progressDialog = ProgressDialog.show(ImgViewSingle.this,
				getResources().getString(R.string.file_view_setWallpaper_title),
				getResources().getString(R.string.file_view_setWallpaper_going),
				true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Reads pngBM from the worker thread as it stands at that moment and scales it
					// with WPUtil before applying it.
					Bitmap bmp = resizeBitMap(pngBM);
					setWallpaper(bmp);

				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ImgViewSingle.this, R.string.faile_setwp, Toast.LENGTH_LONG).show();
						}
					});
				}
				progressDialog.dismiss();
			}
		}).start();

		Log.v("setWallpaperFun", "setWallpaperFun ");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_view_single);

		WPUtil wu = new WPUtil(this);
		// Large screens keep 200x160, normal screens get 120x100, and all others get 80x60.
		if (wu.isLargeScreen()) {
			// 大屏保持默认缩略图尺寸
		} else if (wu.isNormalScreen()) {
			iWidthThumb = 120;
			iHeightThumb = 100;
		} else {
			iWidthThumb = 80;
			iHeightThumb = 60;
		}
		// Matches the starting index that setMainLayout picks, the third image.
		lastPosition = 2;

		imgvView = (ImageView) findViewById(R.id.imgv_single);
		// A long press asks before deleting the current full image and its thumbnail.
		imgvView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				new AlertDialog.Builder(ImgViewSingle.this)
						.setTitle(R.string.alert_del_title)
						.setMessage(R.string.alert_del_msg)
						.setIcon(R.drawable.icon)
						.setPositiveButton(R.string.btn_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The list is rebuilt only when the full image existed and
										// was deleted. Deleting just a thumbnail leaves the arrays
										// as they were.
										boolean bHasRemove = false;
										if (imgPaths != null
												&& iPosition >= 0
												&& iPosition < imgPaths.length) {
											String strDel = imgPaths[iPosition];
											File f = new File(strDel);
											if (f.exists()) {
												f.delete();
												bHasRemove = true;
											}
										}
										if (imgThumbPaths != null
												&& iPosition >= 0
												&& iPosition < imgThumbPaths.length) {
											File f1 = new File(
													imgThumbPaths[iPosition]);
											if (f1.exists()) {
												f1.delete();
											}
										}
										if (bHasRemove) {
											if (imgPaths != null) {
												imgPaths = null;
											}
											if (imgThumbPaths != null) {
												imgThumbPaths = null;
											}
											// Reloads from disk while iPosition is kept, so the
											// next file slides into the deleted slot. Example:
											// with 3 images, deleting index 2 leaves a count of 2,
											// and setImg wraps iPosition 2 to 0.
											getImgList();
											imgAdapter.notifyDataSetChanged();
											if (iTotalCount > 0) {
												setImg();
											} else {
												setEmpty();
											}
											lastPosition = iPosition;
										}
									}
								})
						.setNegativeButton(R.string.btn_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
				return true;
			}
		});

		tv_img_desc = (TextView) findViewById(R.id.tv_img_desc);
		but_img_original = (ColorButton) findViewById(R.id.btn_img_original);
		but_img_setWallpaper = (ColorButton) findViewById(R.id.btn_img_setWallpaper);
		but_img_setPhone = (ColorButton) findViewById(R.id.btn_set_phone);
		but_img_moreWallpaper = (ColorButton) findViewById(R.id.btn_more_wallpaper);

		// Screen size is read once here, after the layout is set.
		android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		intScreenX = outMetrics.widthPixels;
		intScreenY = outMetrics.heightPixels;
		// 下面这条语句很重要是禁止屏幕旋转
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Must come last, since it uses every view found above.
		setMainLayout();

	}

	/**
	 * Not called by the framework on its own; it only logs the key and reports it as unhandled.
	 */
	public boolean onKeyInput(int keyCode, KeyEvent event) {
		Log.v("KeyEvent", "keyCodeIn = " + keyCode);
		return false;
	}

	/**
	 * Returns a new bitmap 1.2 times as tall as the source. The original sits on top, and the
	 * lower half of the source, flipped vertically, is drawn below it and fades out. For a 100x100
	 * input the result is 100x120, with the reflection starting at y=101. A null source, from a
	 * file that did not decode, gives null.
	 */
	public Bitmap createReflectedImage(Bitmap iw) {
		if (iw == null) {
			return null;
		}

		// Uses integer halves: for a height of 101, the reflection takes 50 rows starting at
		// source row 50.
		int width = iw.getWidth();
		int height = iw.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);// 设置翻转系数为-1，便于得到倒影
		// 获取倒影
		Bitmap reflectionImage = Bitmap.createBitmap(iw, 0, height / 2, width,
				height / 2, matrix, false);

		// Integer division again: a height of 99 gives 99 + 19 = 118 rows.
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height
				+ height / 5, Bitmap.Config.ARGB_8888);
		// 这是最终得到的新图片
		Canvas canvas = new Canvas(bitmapWithReflection);
		// 在新图片上先画原图片
		canvas.drawBitmap(iw, 0, 0, null);
		// 再画倒影图片
		canvas.drawBitmap(reflectionImage, 0, height + 1, null);
		// 这里意图实现倒影效果，同时反射强度做了渐变，按照y值得长度增加而在减弱
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, iw.getHeight(), 0,
				bitmapWithReflection.getHeight() + 1, 0x70FFFFFF, 0x00FFFFFF,
				Shader.TileMode.MIRROR);
		paint.setShader(shader);
		// DST_IN keeps the reflection's pixels and scales their alpha by the gradient's alpha,
		// 0x70 near the top down to 0. The shader's colour channels are ignored.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height + 1, width,
				bitmapWithReflection.getHeight(), paint);

		return bitmapWithReflection;
	}

	/**
	 * Wraps only the two values one step past either end, iTotalCount to 0 and -1 to the last
	 * index, so a swipe loops around. It then decodes the image, builds the reflection, sets the
	 * view and caption, and scrolls the gallery to match.
	 */
	public void setImg() {
		Log.v(TAG, "iPosition dd = " + iPosition);
		if (iPosition == iTotalCount) {
			iPosition = 0;
		} else if (iPosition == -1) {
			iPosition = iTotalCount - 1;
		}

		// The previous bitmap is recycled to free its pixels before the next decode; the view
		// receives the new bitmap a few lines later.
		if (pngBM != null && !pngBM.isRecycled()) {
			pngBM.recycle();
		}
		Log.v("setImg", "imgPaths[iPosition] = " + imgPaths[iPosition]);
		// decodeFile yields null for an unreadable file; the reflection is then null too, and the
		// view shows nothing.
		pngBM = BitmapFactory.decodeFile(imgPaths[iPosition]);
		Bitmap bmp = createReflectedImage(pngBM);
		android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Log.i("11111111111111111111111111111111111",
				outMetrics.widthPixels + "*" + outMetrics.heightPixels);
		// On a screen of exactly 240x320 the plain image is shown without the reflection.
		if (outMetrics.widthPixels == 240 && outMetrics.heightPixels == 320) {
			imgvView.setImageBitmap(pngBM);
		} else {
			imgvView.setImageBitmap(bmp);
		}

		Log.v("setImg", "imgPaths[iPosition] = " + imgPaths[iPosition]);
		String strImg = imgPaths[iPosition].substring(imgPaths[iPosition]
				.lastIndexOf("/") + 1);
		// When the image decoded, its dimensions replace the file name, e.g. "3/10  (480x800)"
		// with two spaces; otherwise the file name is shown.
		if (pngBM != null) {
			strImg = " (" + pngBM.getWidth() + "x" + pngBM.getHeight() + ")";
		}
		// 1/10
		String str_img_desc = (iPosition + 1) + "/" + iTotalCount + " "
				+ strImg;
		Log.v("setImg", "imgPaths[iPosition]B = " + imgPaths[iPosition]);
		tv_img_desc.setText(str_img_desc);

		// Animates the thumbnail strip to the same index so both views agree.
		gly_img_view.setSelection(iPosition, true);
		Log.v("setImg", "setSelection(iPosition)] = " + iPosition);
		lastPosition = iPosition;

	}

	/**
	 * Same steps as setImg, but without moving the gallery, because the tap already selected that
	 * item there.
	 */
	public void setImgFromGallery() {
		Log.v(TAG, "iPosition dd = " + iPosition);
		if (iPosition == iTotalCount) {
			iPosition = 0;
		} else if (iPosition == -1) {
			iPosition = iTotalCount - 1;
		}

		if (pngBM != null && !pngBM.isRecycled()) {
			pngBM.recycle();
		}
		Log.v("setImg", "imgPaths[iPosition] = " + imgPaths[iPosition]);
		pngBM = BitmapFactory.decodeFile(imgPaths[iPosition]);
		Bitmap bmp = createReflectedImage(pngBM);
		android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Log.i("11111111111111111111111111111111111",
				outMetrics.widthPixels + "*" + outMetrics.heightPixels);
		if (outMetrics.widthPixels == 240 && outMetrics.heightPixels == 320) {
			imgvView.setImageBitmap(pngBM);
		} else {
			imgvView.setImageBitmap(bmp);
		}

		Log.v("setImg", "imgPaths[iPosition] = " + imgPaths[iPosition]);
		String strImg = imgPaths[iPosition].substring(imgPaths[iPosition]
				.lastIndexOf("/") + 1);
		if (pngBM != null) {
			strImg = " (" + pngBM.getWidth() + "x" + pngBM.getHeight() + ")";
		}
		// 1/10
		String str_img_desc = (iPosition + 1) + "/" + iTotalCount + " "
				+ strImg;
		Log.v("setImg", "imgPaths[iPosition]B = " + imgPaths[iPosition]);
		tv_img_desc.setText(str_img_desc);

		Log.v("setImg", "setSelection(iPosition)] = " + iPosition);
		lastPosition = iPosition;

	}

	public void setMainLayout() {
		but_img_original.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowOriginalImg();
			}
		});

		but_img_setWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showInfoWallPaper(getResources().getString(R.string.title_warning), getResources()
						.getString(R.string.file_view_setWallpaper_confirm));
			}
		});

		but_img_moreWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moreWallpaper();
			}
		});
		but_img_setPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setPhone();
			}
		});

		imgvView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// ************************添加手势控制
		imgvView.setOnTouchListener(new View.OnTouchListener() {

			// A swipe counts only when down and up are more than 100 px apart. Example: down at
			// 300 and up at 150 gives 150, so the next image is shown; the opposite direction
			// shows the previous one. A down at x=0 or no recorded down is ignored. Returning
			// false lets the long-press handling still run.
			public boolean onTouch(View v, MotionEvent event) {

				float x = event.getX(); // 触摸屏幕时x的坐标
				float y = event.getY(); // 触摸屏幕时y的坐标

				try {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						iXPushDown = x;
						Log.v(TAG, "down x = " + x
								+ "imgWidt = " + imgvView.getWidth()
								+"y =" + y);

						break;
					case MotionEvent.ACTION_UP:
						iXPushUp = x;
						if (iXPushDown > 0) {
							if (iXPushDown - iXPushUp > 100) {
								Log.v(TAG, "setOnTouchListener iPosition++ = "
										+ iXPushDown + iXPushUp);
								iPosition++;
								setImg();

								lastPosition = iPosition;
							} else if (iXPushDown - iXPushUp < -100) {
								iPosition--;
								Log.v(TAG, "setOnTouchListener iPosition-- ="
										+ iXPushDown + iXPushUp);
								setImg();
								lastPosition = iPosition;
							}
						}
						iXPushDown = -1;
						Log.v(TAG, "up 1 x = " + x + "y =" + y);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.v(TAG, "move x = " + x + "y =" + y);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		// The list must be built before the adapter is set, because the adapter reads
		// imgThumbPaths.
		getImgList();
		Log.v("resizetest", "iTotalCountB = " + iTotalCount);
		gly_img_view = (Gallery) findViewById(R.id.gly_img_view);

		if (iTotalCount > 0) {
			imgAdapter = new ImageAdapter(this);
			gly_img_view.setAdapter(imgAdapter);
			// Starts on the third image, or on the last when there are fewer: with 2 images, index
			// 1.
			iPosition = Math.min(2, iTotalCount - 1);
			setImg();
			lastPosition = iPosition;
		} else {
			setEmpty();
		}
		// The listener is attached even when the folder is empty; setEmpty has hidden the gallery
		// in that case.
		gly_img_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						iPosition = position;
						Log.v(TAG,
								"imgPaths[iPosition] = "
										+ imgPaths[iPosition]);
						setImgFromGallery();
					}
				});

	}

	/**
	 * Hides the viewer, the gallery and the buttons that need an image, and shows the
	 * empty-folder text. The more button stays visible.
	 */
	public void setEmpty() {
		imgvView.setVisibility(View.GONE);
		but_img_original.setVisibility(View.GONE);
		but_img_setWallpaper.setVisibility(View.GONE);
		but_img_setPhone.setVisibility(View.GONE);
		gly_img_view.setVisibility(View.GONE);
		tv_img_desc.setText(getResources().getString(R.string.file_view_empty));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("KeyEvent", "keyCode = " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: /* 返回键 */
			GoBack();
			return true;
		default:
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * An inner class, so it reads the activity's current imgThumbPaths. Its count matches
	 * iTotalCount after each getImgList.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			// Takes the item background from the first attribute of the Gallery styleable in the
			// theme, or 0 when it is not set.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery);
			mGalleryItemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		public int getCount() {
			return imgThumbPaths.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Ignores convertView, so every call builds a new ImageView and decodes the thumbnail from
		 * disk again. A missing thumbnail gives a null bitmap in a cell of the fixed size.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(mContext);
			Bitmap pngBMi = BitmapFactory
					.decodeFile(imgThumbPaths[position]);
			iv.setImageBitmap(pngBMi);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new Gallery.LayoutParams(iWidthThumb,
					iHeightThumb));
			iv.setBackgroundResource(mGalleryItemBackground);
			iv.setPadding(0, 0, 0, 0);
			return iv;
		}

	}
}
