/*
 * Stand-in for the DangLe channel SDK, a sign-in and billing service that cannot be had here.
 * Not the real SDK: it only lets the adapter's code run.
 */
package com.dorrevik;

public interface ResultListener {

	void onResult(Object result);
}
