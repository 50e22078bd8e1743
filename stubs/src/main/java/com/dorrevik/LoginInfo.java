/*
 * Stand-in for the DangLe channel SDK, a sign-in and billing service that cannot be had here.
 * Not the real SDK: it only lets the adapter's code run.
 */
package com.dorrevik;

public class LoginInfo {

	private final String umid;
	private final String token;

	public LoginInfo(String umid, String token) {
		this.umid = umid;
		this.token = token;
	}

	public String getUmid() {
		return umid;
	}

	public String getToken() {
		return token;
	}
}
