/*
 * Downloads one URL as several byte ranges in parallel and joins them into a single file. The
 * constructor reads the content length and splits it into idownloadcnt Download threads, each
 * writing its own part file in the temp folder and resuming from that file's existing length. run
 * starts every part, then every 500 ms sums their byte counts to update the percent and speed that
 * other threads read through the getters. Once the sum equals the total it joins the parts into
 * strDesFile; stopRun instead passes a stop to every part and ends the loop.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

public class MultiDownloadNew extends Thread {

	/**
	 * Volatile because stopRun is called from another thread while run polls it.
	 */
	private volatile boolean stop = false;
	private int idownloadcnt = 5;
	private String strWebURL = "";
	private String strDesFile = "";
	private long fileTotalSize = 0;
	private long currentDownloadCnt = 0;
	private long lastDownloadCnt = 0;
	private long downloadtotal;
	private Vector<Download> currentDownloadVector;
	private static final String TAG = "MultiDownloadNew";
	private int percntInt = 0;
	private long[] downloadFileSize = null;
	private String strSpeed = "";
	private File[] fList;
	private String strTmpDir= "";


	public MultiDownloadNew(String strWebURL_,
			String strDesFile_) {
		strWebURL = strWebURL_;
		strDesFile = strDesFile_;
		downloadFileSize = new long[idownloadcnt];
		// For /a/b/pic.zip the part files go in /a/b/.
		strTmpDir = strDesFile.substring(0, strDesFile.lastIndexOf("/") + 1);
		initDownload();
	}
	
	public MultiDownloadNew(String strWebURL_,
			String strDesFile_, String strTmpDir_) {
		strWebURL = strWebURL_;
		strDesFile = strDesFile_;
		strTmpDir = strTmpDir_;
		downloadFileSize = new long[idownloadcnt];
		initDownload();
	}
	
	public MultiDownloadNew(int idownloadcnt_, String strWebURL_,
			String strDesFile_, String strTmpDir_) {
		idownloadcnt = idownloadcnt_;
		strWebURL = strWebURL_;
		strDesFile = strDesFile_;
		strTmpDir = strTmpDir_;
		downloadFileSize = new long[idownloadcnt];
		// Only this constructor creates the temp folder; the others expect it to exist.
		FileUtil.folderExistOrCreate(strTmpDir_);
		initDownload();
	}
	
	/**
	 * rate is elapsed milliseconds, so 51,200 bytes over 500 ms passes 102,400 bytes per second to
	 * Definition.FormatSpeed.
	 */
	private String formatSpeed(long bytesTotal, long rate) {
		if (rate == 0)
			return "0KB/s";
		return Definition.FormatSpeed(1000 * bytesTotal / rate);
	}

	private boolean initDownload() {
		URL url;
		try {
			url = new URL(strWebURL);
			try {
			    
				// Opening the connection here means every constructor does network I/O; the length
				// is -1 when the server does not report it.
				fileTotalSize = url.openConnection().getContentLength();
				Log.i(TAG, "fileTotalSize A= " + fileTotalSize);
				System.gc();
				// For 1003 bytes over 5 parts, each part is 200 bytes: 0-199, 200-399, 400-599,
				// 600-799, and the last takes the remainder, 800-1002.
				currentDownloadCnt = fileTotalSize / idownloadcnt;
				lastDownloadCnt = fileTotalSize - currentDownloadCnt * (idownloadcnt - 1);
				currentDownloadVector = new Vector<Download>(idownloadcnt);
				fList = new File[idownloadcnt];

				// Takes the text between the last separator and the last dot, so /a/b/pic.zip
				// gives part files pic1.x to pic5.x.
				String strFileName = strDesFile.substring(strDesFile.lastIndexOf(File.separatorChar)+1, strDesFile.lastIndexOf('.'));
				long start = 0;
				long end = 0;
				for (int ix = 1; ix <= idownloadcnt; ix++) {
					if (ix == idownloadcnt) {
						start = (ix - 1) * currentDownloadCnt;
						end = fileTotalSize - 1;
					} else {
						start = (ix - 1) * currentDownloadCnt;
						end = ix * currentDownloadCnt - 1;
					}
					
					String tmpFileNameFullPath = strTmpDir + strFileName + ix +".x";

					File fmy = new File(tmpFileNameFullPath);
					// A part file left from an earlier run moves the range start forward by its
					// length, so only the missing bytes are requested.
					if (fmy.exists()) {
						start += fmy.length();
					}
					fList[ix-1] = new File(tmpFileNameFullPath);

					Download download = new Download(ix, start, end, strWebURL, tmpFileNameFullPath);
					currentDownloadVector.add(download);

					Log.i(TAG, "start = " + start);
					Log.i(TAG, "end = " + end);
					Log.i(TAG, "fileTotalSize = " + fileTotalSize);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public long getFileDownloadTotal() {
		return downloadtotal;
	}

	public long getFileTotalSize() {
		return fileTotalSize;
	}

	public int getPercntInt() {
		return percntInt;
	}

	public String getSpeed() {
		return strSpeed;
	}

	@Override
	public void run() {
		Download download = null;
		long downloadtotalLast = 0;
		int iIO = 0;
		boolean bRun = true;
		
        long start=new Date().getTime();
		
		// A failed set-up leaves no parts to run.
		if (currentDownloadVector == null) {
			return;
		}
		for (iIO = 0; iIO < currentDownloadVector.size(); iIO++) {
			download = currentDownloadVector.get(iIO);
			download.start();
		}
		
		// An unknown size (-1) can never be matched, so nothing is watched or joined.
		while (bRun && fileTotalSize >= 0) {
			try {
				// Polls twice a second; the percent and speed only change at these ticks.
				sleep(500);
				if (stop) {
					for (iIO = 0; iIO < currentDownloadVector.size(); iIO++) {
						download = currentDownloadVector.get(iIO);
						// Every part gets the stop flag before the loop breaks, leaving the part
						// files in place for a later resume.
						download.runStop(stop);
					}
					break;
				}

				downloadtotal = 0;

				for (iIO = 0; iIO < currentDownloadVector.size(); iIO++) {
					download = currentDownloadVector.get(iIO);
					downloadtotal += download.getBytesum();
				}
				
				if (fileTotalSize == downloadtotal) {
					Log.i(TAG, "multidownloadnew over!!!!!!!!!!");

					// Each removal shifts the rest down, so the index steps back to reach every part.
					for (iIO = 0; iIO < currentDownloadVector.size(); iIO++) {
						currentDownloadVector.get(iIO).interrupt();
						currentDownloadVector.remove(iIO--);
					}
					Log.i(TAG, "strDesFile = " + strDesFile);
					// fList is in part order, so the parts are joined in byte order.
					FileUtil.Filecombine(fList, strDesFile);
					percntInt = 100;
				
					bRun = false;
					
					continue;
				}

				// A content length of 0 is matched above and -1 stops the loop, so the division is safe.
				percntInt = (int) ((100L * downloadtotal / fileTotalSize));
				// With 500 of 1003 bytes the percent is 49; downloadnow is the bytes gained since
				// the last tick.
				long downloadnow = downloadtotal - downloadtotalLast;

		        long last=new Date().getTime();  
		        
				strSpeed = formatSpeed(downloadnow, (last - start));
				downloadtotalLast = downloadtotal;

				start = last;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This thread has no Runnable target, so Thread.run here does nothing further.
		super.run();
	}

	public void setPercntInt(int percntInt) {
		this.percntInt = percntInt;
	}

	public void stopRun() {
		stop = true;
	}

}
