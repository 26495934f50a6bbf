/*
 * Formats a transfer speed given in bytes per second as text with a B/s, KB/s or MB/s unit.
 */
package com.lorveto.wallpapaer.bestDJ;

import java.text.DecimalFormat;

public class Definition {
	public static String FormatSpeed(long speed) {
		String strSpeed = "0B/s";
		if (speed < 1024) {
			strSpeed = speed + "B/s";
		}else if (speed < 1024 * 1024) {
			// Integer division truncates, so 2047 gives 1KB/s.
			strSpeed = speed / 1024 + "KB/s";
		}else {
			long mb = 1024*1024;
			// For example, 1572864 / 1048576 = 1.5, which is printed as 1.50MB/s.
			double dspeed = speed / (mb*1.0);
			DecimalFormat text = new DecimalFormat("0.00");
		    strSpeed = text.format(dspeed) + "MB/s";
		}
		return strSpeed;
	}
}
