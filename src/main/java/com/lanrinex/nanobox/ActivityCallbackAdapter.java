/*
 * NaNoSDK calls these only after setActivityCallback, and the default bodies do nothing.
 */
package com.lanrinex.nanobox;

/**
 * The host activity's lifecycle, as NaNoSDK forwards it. Channels override what they need.
 */
public class ActivityCallbackAdapter {

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
