/*
 * Passes one context to the init methods of ToastUtils, SpHelper and AppHelper, in that order.
 */
package com.owen.base.datetime;

import android.content.Context;

public class Initializer {
	public static void init(Context appContext) {
		ToastUtils.init(appContext);
		SpHelper.init(appContext);
		AppHelper.init(appContext);

	}
}
