/*
 * One static helper, which reports whether the device has an active network that is connected.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvaiable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, as the tests arrange, and the
		// result is then false.
		return null != info && info.isConnected();
	}
}
