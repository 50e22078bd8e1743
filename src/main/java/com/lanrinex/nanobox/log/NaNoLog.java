/*
 * Passes debug messages on to android.util.Log under the given tag.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
