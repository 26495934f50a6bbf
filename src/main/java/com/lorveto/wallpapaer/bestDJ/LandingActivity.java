/*
 * Shows a splash layout and, on first run or after a version change, unpacks the bundled wallpaper
 * images before opening the image viewer. onCreate first checks that external storage is mounted.
 * After 300 ms, init_setup compares the stamp file under strAppRootFull with the installed version
 * name plus code. On a mismatch, a progress dialog is shown and ReleaseContentTask copies the zip
 * asset to storage and unzips it on a background thread, posting progress to handlerRes on the
 * main thread. The task's final 101 message dismisses the dialog and calls init_setup_cont. bStop
 * is shared by both cancel paths and blocks both the delayed start and that final hand-off.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;

public class LandingActivity extends Activity {
	private Context context;
	Handler handler;
	Handler handlerRes;

	private final long SPLASH_LENGTH = 500;
	private static final String TAG = "LandingActivity";
	private boolean bOnline = false;
	private String mStrPath = "";
	private String mStrPathTmp = "";
	/**
	 * Set by the missing-storage alert or the dialog's Cancel button, and read before init_setup
	 * and before the final hand-off to the viewer.
	 */
	private Boolean bStop = false;
	/**
	 * These path parts are static because MyUtilZip reads strIMGFolder and strThumbFolder from
	 * here; strAppRootFull is only filled in by init_setup.
	 */
	public static String strSysRoot = "/sdcard/wallmagicme/";
	public static String strAppRoot = "abcd/";
	public static String strAppRootFull = "";
	public static String strVerifyStab = "install.txt";
	public static String strIMGFolder = "img/";
	public static String strThumbFolder = "thumb/";
	private ProgressDialog downloadDialogRes = null;
	private ArrayList<Thread> mThreadsList = new ArrayList();
	/**
	 * Holds versionName followed by versionCode; the background task writes it to the stamp file
	 * once unpacking succeeds.
	 */
	String strInstalledVersion = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// The alert does not stop onCreate from continuing; the activity only finishes when OK is
		// tapped, and bStop meanwhile keeps init_setup from running.
		if ((!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))) {
			bStop = true;
			new AlertDialog.Builder(this)
					.setTitle(getResources().getText(R.string.title_warning_a))
					.setIcon(R.drawable.icon)
					.setMessage(getResources().getText(R.string.nosdcard))
					.setPositiveButton(getResources().getText(R.string.btn_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();
		}

        super.onCreate(savedInstanceState);

        setContentView(R.layout.landing);
        
		context = this;

		// Below, only postDelayed is called on this handler, and the Runnable given there runs
		// instead of handleMessage, so this body runs only for messages sent to handler.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				Log.i(TAG, "msg......");

				Intent intent = new Intent(getApplicationContext(),
						WallMainActivity.class);
				startActivity(intent);
				finish();

			}
		};

		// Built on the main thread, so messages sent from the task's thread are handled here,
		// where the dialog may be touched; msg.what runs 0 to 50 while copying, 50 to 100 while
		// unzipping, then 101.
		handlerRes = new Handler() {
			public void handleMessage(Message msg) {
				int iTmp = msg.what;
				String strTitle = (String) msg.obj;

				Log.i(TAG, "handlerRes msg...... iTmp = " + iTmp);
				downloadDialogRes.setProgress(iTmp);
				downloadDialogRes.setTitle(strTitle);

				// 101 is the finished signal from ReleaseContentTask, one above any real progress
				// value; it closes the dialog and moves on, unless the user cancelled.
				if (iTmp == 101 && !bStop)
				{
					downloadDialogRes.dismiss();
					init_setup_cont();
					
				}
			}
		};
		Log.i(TAG, "LandingActivity started");

		// The 300 ms delay lets the landing layout appear before the version check and any
		// unpacking start.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!bStop)
					init_setup();
			}
		}, 300);
	}

	/**
	 * Failures are only logged, so later steps still run even if the folder is missing.
	 */
	private void createFolders(String strFolder) {
		Log.v(TAG, "Creating folder :  " + strFolder);
		if (!MyUtil.fileExist(strFolder)) {
			try {
				MyUtil.createFolders(strFolder);
				Log.v(TAG, "Folder created:  " + strFolder);
			} catch (Exception e) {
				Log.v(TAG, "Folder creating failed:  " + strFolder);
				e.printStackTrace();
			}
		}
	}

	private void init_setup() {
		boolean bInstall = true;


		// For a package named com.example.app this gives /sdcard/wallmagicme/com.example.app/ as
		// the app folder.
		strAppRoot = getPackageName() + "/";
		strAppRootFull = strSysRoot + strAppRoot;
		createFolders(strAppRootFull);

		String strInstall = strAppRootFull + strVerifyStab;
		String strTemp = "";
		Log.i(TAG, "strInstall = " + strInstall);
		bInstall = MyUtil.fileExist(strInstall);
		Log.i(TAG, "bInstall = " + bInstall);
		File fTemp = new File(strInstall);
		strTemp = MyUtil.readFile(fTemp, 0);

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// For versionName 1.2 and versionCode 5 this is 1.25; if the lookup fails the value
			// stays empty, every string starts with it, and the unpack is skipped.
			strInstalledVersion = info.versionName + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Log.i("LoadingActivity", "strVersion=" + strTemp + ", curversion="
				+ strInstalledVersion);
		// Any stamp whose text begins with the current version string counts as already installed.
		if (!strTemp.startsWith(strInstalledVersion)) {
			DialogReleaseResource();
		} else {

			init_setup_cont();
		}

	}

	private void DialogReleaseResource() {
		downloadDialogRes = new ProgressDialog(context);

		downloadDialogRes.setTitle(context
				.getText(R.string.INIT_IN_PROGRESS_MESSAGE));

		downloadDialogRes.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable means the back key cannot close it; only the Cancel button leaves, and it
		// sets bStop so a late 101 message cannot launch the viewer.
		downloadDialogRes.setCancelable(false);


		downloadDialogRes.setButton(context.getText(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {

						bStop = true;
						finish();
					}
				});
		downloadDialogRes.show();
		downloadDialogRes.setProgress(0);

		 String strSrcFile = "newadmob.zip";
		
		 String zipFilepath = strAppRootFull + strSrcFile;
		 // Any earlier copy of the zip is removed before the asset is copied over it.
		 MyUtil.delFile(zipFilepath);

		 // The order of the arguments matters: asset name, target folder, zip path, matching
		 // params[0..2] in doInBackground.
		 new ReleaseContentTask().execute(strSrcFile, strAppRootFull, zipFilepath);
	}

	private void init_setup_cont() {
		startActivity(new Intent(LandingActivity.this, MyImgViewSigle.class));
		finish();
	}

	/**
	 * Copies an asset to destFilepath in 1 KB chunks, posting progress for the first half of the
	 * bar to myhandler; IO errors are logged and not rethrown.
	 */
	private void releaseAssetRes(String srcFilepath, String destFilepath,
			Handler myhandler) {

        InputStream inputStream =   null;
        OutputStream outputStream =   null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        
        try
        {
                inputStream = getAssets().open(srcFilepath);

                // skip as far as possible to learn the asset size, then rewind
                Long lOutLong = inputStream.skip(1000000000000L);
                Log.v(TAG, "lOutLong = " + lOutLong);

                // Rewinds to byte 0 so the copy below starts at the beginning of the asset.
                inputStream.reset();

                
                bis = new BufferedInputStream(inputStream);
                outputStream = new FileOutputStream(destFilepath);
                bos = new BufferedOutputStream(outputStream);
                
                byte[] buffer = new byte[1024];
                int len = 0;
                Long lUnZip = 0L;
                // Both start at -1 so the first chunk always sends a message; afterwards one is
                // sent only when the whole percent changes.
                int iPct = -1;
                int iTmp = -1;
                String strTitleOrg = "";
                String strTitlePattern = "";
        		Message msg  = null;

                while((len = bis.read(buffer))!=-1)
                {
                
                	lUnZip = lUnZip + len;
            		msg  = new Message();
                	
                	// 100L keeps the product in long arithmetic; for a 2,000,000-byte asset, after
                	// 1,000,000 bytes iPct is 50.
                	if(lOutLong>0)
                		iPct = (int) (( (100L*lUnZip) / lOutLong ));
                	else
                		iPct = 0;
                	
                	if(iPct != iTmp)
                	{
                		iTmp = iPct;
        				
        				strTitleOrg = getResources().getString(R.string.APP_INI);
        		        strTitlePattern = getResources().getString(R.string.COPY_MESSAGE_PATTERN);

        		        // Halved so copying fills 0 to 50, leaving 50 to 100 for the unzip; the 50
        		        // percent above posts 25.
        		        msg.what = iTmp/2;
        				msg.obj = MessageFormat.format(strTitleOrg + strTitlePattern, iTmp/2);

        				myhandler.sendMessage(msg);
                	}

                    bos.write(buffer, 0, len);
                    bos.flush();
                }
        }
        catch (IOException e)
        {
                e.printStackTrace();
        }
        finally
        {
                if(bis != null)
                {
                        try
                        {
                                bis.close();
                        }
                        catch (IOException e)
                        {
                                e.printStackTrace();
                        }
                }
                if(inputStream != null)
                {
                        try
                        {
                                inputStream.close();
                        }
                        catch (IOException e)
                        {
                                e.printStackTrace();
                        }
                }
                
            if(bos != null)
            {
                    try
                    {
                            bos.close();
                    }
                    catch (IOException e)
                    {
                            e.printStackTrace();
                    }
            }
            if(outputStream != null)
            {
                    try
                    {
                            outputStream.close();
                    }
                    catch (IOException e)
                    {
                            e.printStackTrace();
                    }
            }
                
        }
	}

	/**
	 * Runs the copy and then the unzip off the main thread, and ends by sending the 101 finished
	 * signal to handlerRes.
	 */
	class ReleaseContentTask extends AsyncTask {

		protected Object doInBackground(Object... params) {
			String strSrcFile = (String) params[0];
			String saveFilepath = (String) params[1];
			String zipFilepath = (String) params[2];

			Log.v(TAG, "strSrcFile = " + strSrcFile);
			Log.v(TAG, "saveFilepath = " + saveFilepath);
			Log.v(TAG, "zipFilepath = " + zipFilepath);

			releaseAssetRes( strSrcFile, zipFilepath, handlerRes);
			try
			{
				String strTitleOrg = getResources().getString(R.string.APP_INI);
		        String strTitlePattern = getResources().getString(R.string.UNPACK_MESSAGE_PATTERN);
				// Unpacks the JPG entries into the img and thumb folders, posting 50 to 100; it
				// throws on failure.
				MyUtilZip.unZipFileOnly(saveFilepath, zipFilepath, "", handlerRes, strTitleOrg + strTitlePattern);
			
            	// Reached only if the unzip did not throw, so a failed unpack leaves the old stamp
            	// and the next launch unpacks again.
            	MyUtil.createFile(strAppRootFull + strVerifyStab, strInstalledVersion);
				
			}
			catch(Exception e)
			{
	            e.printStackTrace();
			}
			
        	// Sent whether or not the steps above succeeded, so the dialog always closes and the
        	// viewer opens unless bStop is set.
        	Message msg = new Message();
		    msg.what = 101;
		    handlerRes.sendMessage(msg);
        
          return true;
		}

	}

}
