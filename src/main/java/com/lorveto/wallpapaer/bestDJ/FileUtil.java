package com.lorveto.wallpapaer.bestDJ;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for making folders, renaming files and joining part files into one.
 */
public class FileUtil {
	/**
	 * Makes the folder when it is missing; an empty name makes nothing.
	 */
	public static void folderExistOrCreate(String strFolder) {
		// Also creates any missing parent folders; the result is ignored, so an existing folder
		// and a failure both pass silently.
		new File(strFolder).mkdirs();
	}

	/**
	 * Failure comes back as false rather than as an exception.
	 */
	public static boolean fileRename(String strFrom, String strTo) {
		return new File(strFrom).renameTo(new File(strTo));
	}

	/**
	 * Writes the parts, in order, into the destination file, replacing what it held.
	 */
	public static void Filecombine(File[] parts, String strDesFile) {
		try {
			FileOutputStream fos = new FileOutputStream(strDesFile);
			try {
				byte[] buffer = new byte[4096];
				// The parts are copied in array order, so that order is the order of their bytes
				// in the result.
				for (File part : parts) {
					FileInputStream fis = new FileInputStream(part);
					int len;
					while ((len = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fis.close();
				}
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
