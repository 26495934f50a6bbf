package com.lorveto.wallpapaer.bestDJ;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
	/**
	 * Returns the application's meta-data value of that name from the manifest, or null when the
	 * application has none.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		String strValue = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest gives the application no meta-data.
			if (ai.metaData != null) {
				strValue = ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the trace is printed and null is returned.
			e.printStackTrace();
		}
		return strValue;
	}
}
