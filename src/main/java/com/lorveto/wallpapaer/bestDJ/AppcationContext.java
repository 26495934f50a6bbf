package com.lorveto.wallpapaer.bestDJ;

import com.baidu.frontia.FrontiaApplication;

public class AppcationContext extends FrontiaApplication {

	private static AppcationContext application;

	/**
	 * Lazily creates the instance on first call when none has been stored; this class never
	 * assigns the field elsewhere.
	 */
	public static AppcationContext getInstance() {
		if (null == application) {
			application = new AppcationContext();
		}
		return application;
	}
}
