/*
 * Unpacks JPG entries from a zip into the img and thumb folders under a target folder, posting
 * progress for the second half of the landing screen's bar. zipCounter counts the entries first to
 * get a denominator, then one pass copies each JPG entry, flattening its path. Errors are logged
 * and rethrown to the caller.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MyUtilZip {
	private static final String TAG = "ZipUtil_data";
	/**
	 * Read size of 1048 bytes per chunk when copying an entry.
	 */
	private static final int BUFFER = 1024 + 24;

	/**
	 * Creates baseDir if it is missing and returns the file under it.
	 */
	private static File getRealFileName(String baseDir, String absFileName) {
		File dir = new File(baseDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, absFileName);
	}

	/**
	 * Returns the text after the first match of strFilter plus one character, so a/img/b.jpg with
	 * filter img gives b.jpg.
	 */
	private static String ripper(String strTmp, String strFilter) {
		Log.i(TAG,"unZipFile ripper 1 = strTmp " + strTmp);
		String strResult = strTmp.substring(strTmp.indexOf(strFilter) + strFilter.length() + 1);
		Log.i(TAG,"unZipFile rippe r2  = strTmp " + strResult);
		return strResult;
	}

	/**
	 * Counts every entry, directories and non-JPG files included; errors are rethrown after
	 * logging.
	 */
	public static int zipCounter(String zipFile) throws Exception {
		int iCnt = 0;
		try{
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipFile)));

			while (zin.getNextEntry() != null) {
				iCnt++;
			}
			zin.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}

		return iCnt;
	}
	
	
	public static void unZipFileOnly(String saveFilepath, String zipFilepath, String dirFilter, Handler myhandler, String strPattern) throws Exception {
		int iCnt = 0;
		Log.i(TAG,"unZipFile saveFilepath = " + saveFilepath);
		Log.i(TAG,"unZipFile zipFilepath = " + zipFilepath);
		Log.i(TAG,"unZipFile dirFilter = " + dirFilter);
		
		// The denominator counts all entries, not just the JPG files copied below.
		int iCounterAll = zipCounter(zipFilepath);
		Log.i(TAG,"unZipFile iCounterAll = " + iCounterAll);
		
		String strDirTmp = saveFilepath + LandingActivity.strIMGFolder;
		String strDirTmpThumb = saveFilepath + LandingActivity.strThumbFolder;

		MyUtil.createFolders(strDirTmp);
		MyUtil.createFolders(strDirTmpThumb);

		try {
			ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilepath)));
			
			String filename="";
 
			ZipEntry entry = null;
			while ((entry = in.getNextEntry()) != null) {
				filename = entry.getName();
				
				if(filename.toUpperCase().endsWith(".JPG") )
				{

					// Computed before the count goes up, so the first JPG reports 0; with 200
					// entries, the 100th JPG reports 49 and msg.what becomes 74.
					int iPctTmp = (int)((100f*iCnt) / iCounterAll);
					iCnt ++;
					Log.i(TAG,"unZipFile iPct = " + iPctTmp);

					Message msg = new Message();
			        msg.what = iPctTmp/2 + 50;
					String strMsg = MessageFormat.format(strPattern, iPctTmp);
					Log.i(TAG,"unZipFile strMsg = " + strMsg);
					msg.obj = strMsg;
		        	myhandler.sendMessage(msg);
					
					byte[] data = new byte[BUFFER];
					int count;
					
					if (entry.isDirectory()) {
						continue;
					}
					
					String saveFile;
					
					// Folders inside the zip are dropped, so same-named files from different
					// folders overwrite each other.
					filename = filename.substring(filename.lastIndexOf("/") + 1);
					// Any name containing SM_, in any case, goes to the thumb folder; all others
					// go to img.
					if(filename.toUpperCase().indexOf("SM_")>-1)
					{
						saveFile = strDirTmpThumb + filename;
					}
					else
					{
						saveFile = strDirTmp + filename;
					}
										
				
					Log.i(TAG,"unZipFile entry.getName() = " + entry.getName());
					Log.i(TAG,"unZipFile strDest = " + saveFile);
	
					BufferedOutputStream  bos = new BufferedOutputStream (new FileOutputStream(saveFile));
					while ((count = in.read(data, 0, BUFFER))!= -1) {
						bos.write(data, 0, count);
					}
					bos.flush();
					bos.close();
				}
			}
			in.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Rethrown so the caller skips writing the version stamp.
			throw e;
		}
	}
}
