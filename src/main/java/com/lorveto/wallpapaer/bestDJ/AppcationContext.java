package com.lorveto.wallpapaer.bestDJ;

import com.baidu.frontia.FrontiaApplication;

public class AppcationContext extends FrontiaApplication {

	private static AppcationContext application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	/**
	 * Returns the running application, stored when it was created; before that, a new instance.
	 */
	public static AppcationContext getInstance() {
		if (null == application) {
			application = new AppcationContext();
		}
		return application;
	}
}
