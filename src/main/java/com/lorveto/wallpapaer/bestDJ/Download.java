/*
 * Thread that downloads a URL, or one byte range of it, by appending to a local file after any
 * bytes already on disk. The constructor opens the output file and a first connection through
 * initDownload. run then goes through runControl, which counts attempts and calls runCont. runCont
 * asks for the range startPos..endPos, writes each chunk and moves startPos forward, so a retry
 * carries on where the last one stopped. Progress is kept in bytesum and percent, and flag goes
 * false on finishing, failing or stopping. Other threads steer the download through runStop and
 * runIntercept.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Download extends Thread
{
	URLConnection conn=null;
	URL url=null;
	private int byteread=0;//每次读取的字节长度
	private long bytesum=0;//总共读取的字节长度
	
	/**
	 * Inclusive byte range sent in the Range header; both are -1 until a constructor sets them.
	 */
	private long startPos=-1;
	private long endPos=-1;

	/**
	 * Cleared on a failure, on stop, on running out of attempts or when there is nothing left to
	 * fetch; isFlag exposes it.
	 */
	private boolean flag=true;
	private int iRunTotal = 10;//一个url连接断开后重连的最多次数
	private int iRun = 1;//一个url连接断开后重连的当前次数
	private long downSize =0;//线程要下载的大小
	private int index = 0;
	private int timeout = 0;
	private String tmpFile =null ;//没下载完整时的文件名
	private String desFile =null ;//要下载下来的文件名
	private String webURL = null;//文件对应的网址
	private double percent ;
	private int percntInt ;
	private FileOutputStream fsOutput=null;
	/**
	 * stop ends the read loop with no retry; intercept ends it and starts a new attempt. Both are
	 * checked after each chunk is read.
	 */
	private volatile boolean stop = false;
	private volatile boolean intercept = false;
	/**构造函数，传入url*/
	public Download(int threadID, long s_pos, long e_pos, String url, String file)
	{
		startPos = s_pos;
		endPos = e_pos;
		// The range is inclusive, so 0..1023 gives 1024 bytes. startPos is used as given, even
		// when bytes were already found on disk.
		downSize = e_pos - s_pos + 1 ;
		index = threadID;
		desFile = file;
		webURL = url;
		initDownload(url);
	}
	
	/**构造函数，传入url*/
	public Download(int threadID, String url, String file)
	{
		index = threadID;
		desFile = file;
		webURL = url;
		initDownload(url);
		// Size comes from the content length, which is -1 when unknown, making endPos -2 and
		// skipping the transfer in runCont. An existing file's bytes are not asked for again.
		downSize = getFileSize(url);
		startPos = bytesum;
		endPos = downSize-1;
	}
	/**
	 * Reads the length from the connection made in initDownload. If that connection was never
	 * opened, conn is null, the call throws, and the result stays 0 with flag cleared.
	 */
	private int getFileSize(String url){
		int fileSize = 0;
		try{
			fileSize = conn.getContentLength();
		}catch (Exception e) {	
			e.printStackTrace();
			setFlag(false);
		}
		return fileSize;
	}
	/**初始化操作*/
	private void initDownload(String url)
	{
		// Takes the text up to the last slash as the folder; a name without a slash yields an
		// empty folder name, which makes nothing.
		String folder = desFile.substring(0, desFile.lastIndexOf("/") + 1);
		FileUtil.folderExistOrCreate(folder);		
		
		try{
			// The temporary name is the destination itself, so the rename steps in runCont are
			// skipped.
			tmpFile = desFile;
			File file = new File(tmpFile);
			// Bytes already on disk count as downloaded, and the stream opens in append mode so
			// new bytes follow them.
			if (file.exists()) {
				bytesum = bytesum + file.length();
			}
			fsOutput=new FileOutputStream(tmpFile,true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			setFlag(false);
		}
		try{ 
			// This connection only supplies the content length; each attempt in runCont opens its
			// own.
			this.url=new URL(url);
			conn=null;
			try {
				conn = this.url.openConnection();
			}catch(java.net.SocketTimeoutException e1){
				setFlag(false);
			}catch (IOException e) {
				e.printStackTrace();
				setFlag(false);
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
			setFlag(false);
		}
	}
	
	private void runCont()
	{
		InputStream input=null;
		Log.i("ZXL","start="+startPos+", end="+endPos + ", destfile=" + desFile);
		// Only requests a range while start is not past end; otherwise the download is treated as
		// finished and flag is cleared.
		if (startPos <= endPos) {
			try {
				try{
					conn=null;
					// Each attempt gets a fresh connection, with a 10 s connect timeout and a 20 s
					// read timeout.
					conn=url.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
				}catch(java.net.SocketTimeoutException e1){
					runControl();
				}
				NumberFormat decimalFormat=new DecimalFormat("0");    
				// DecimalFormat("0") writes the longs without grouping or decimals, e.g.
				// bytes=0-1023.
				String sProperty = "bytes=" + decimalFormat.format(startPos) + "-" + decimalFormat.format(endPos);
				conn.setRequestProperty("Range", sProperty);
				timeout = conn.getConnectTimeout();
				input=conn.getInputStream();
				byte[] readbyte=new byte[1024]; 
				while (   ( byteread=input.read(readbyte) )!= -1 )
				{
					bytesum=bytesum+byteread;
					// iRun is raised to the limit so that any later runControl call ends instead
					// of retrying.
					if (stop) {
						iRun = iRunTotal;
						setFlag(false);
						break;
					}
					// Abandons this connection and retries from the current startPos, which uses
					// up one attempt.
					if(intercept){
						runControl();
						break;
					}
					// Percent comes from the bytes counted so far; 512 of 2048 gives 25.0.
					if (bytesum == downSize) {
						if (!tmpFile.equals(desFile)) {
							FileUtil.fileRename(tmpFile, desFile);
						}
						setPercent(100);
					}else {
						setPercent(100.0*bytesum/downSize);
					}
					fsOutput.write(readbyte,0,byteread);
					// Moving startPos forward lets a retry ask only for the bytes not yet written.
					startPos += byteread; 
				} 
				fsOutput.close();
				input.close();
				if (stop) {
					conn = null;
					url = null;
		        }	
			}
			catch(IOException e)
			{       
				// Any read or connect failure retries via runControl until iRunTotal attempts are
				// used.
				runControl();
			}

		}else {
			setFlag(false);
			if (!tmpFile.equals(desFile)) {
				FileUtil.fileRename(tmpFile, desFile);
			}
		}
	}

	/**
	 * Counts one attempt per call. run's first call makes iRun 2, so with iRunTotal 10 there are
	 * at most nine attempts, and the next call clears flag.
	 */
	private  void runControl()
	{
		iRun ++;
		if (iRun > iRunTotal) {
			setFlag(false);
		}else {
			runCont();
		}
	}
	public long getBytesum() {
		return bytesum;
	}

	public long getEndPos() {
		return endPos;
	}
    /**
     * Rounds by adding 0.5 and cutting the text at the decimal point: 2.6 becomes "3.1", which
     * becomes 3.
     */
    public int getInt(double n) {
		String tmpNum = n + 0.5 +""; 
		tmpNum = tmpNum.substring(0,tmpNum.indexOf('.')); 
		return Integer.parseInt(tmpNum); 
	}
	public double getPercent() {
		return percent;
	}

	public long getStartPos() {
		return startPos;
	}

	public int getTimeOut() {
		return timeout;
	}

	public boolean isFlag() {
		return flag;
	}
	/**
	 * The output stream is closed once all attempts have ended, whether they finished or failed.
	 */
	public void run()
	{
		runControl();
		try {
			if (fsOutput != null) {
				fsOutput.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void runIntercept(boolean in) {
	  this.intercept = in;
	}
	
	public void runStop(boolean in) {
	  this.stop = in;
	}
	
	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public void setPercent(double percent) {
		this.percent = percent;
	}
	
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
}
