package com.lorveto.wallpapaer.bestDJ;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class MyUtil {
	public static boolean fileExist(String strPath) {
		return new File(strPath).exists();
	}

	public static void createFolders(String strFolder) {
		new File(strFolder).mkdirs();
	}

	/**
	 * Returns the file's text from byte iStart on, or "" when the file is missing or unreadable.
	 */
	public static String readFile(File file, int iStart) {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// iStart must lie between 0 and the file length; a larger value makes the array
				// size below negative, and that exception is not caught here.
				in.skipBytes(iStart);
				byte[] data = new byte[(int) file.length() - iStart];
				in.readFully(data);
				// Decoded with the platform's default charset.
				return new String(data);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static void delFile(String strPath) {
		new File(strPath).delete();
	}

	/**
	 * Writes the text into the file, replacing what it held.
	 */
	public static void createFile(String strPath, String strText) throws IOException {
		FileOutputStream fos = new FileOutputStream(strPath);
		try {
			// Encoded with the platform's default charset, the same one readFile decodes with.
			fos.write(strText.getBytes());
		} finally {
			fos.close();
		}
	}

	/**
	 * Sorts the files by name, in place, and returns them.
	 */
	public static File[] sortFiles(File[] files) {
		// String.compareTo orders by UTF-16 code units, so "B.jpg" sorts before "a.jpg" and
		// "pic10" before "pic2".
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return f1.getName().compareTo(f2.getName());
			}
		});
		return files;
	}
}
