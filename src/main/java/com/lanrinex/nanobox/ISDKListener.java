/*
 * NaNoSDK records or clears the login token before it calls onLoginResult or onLogout.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * The game's listener: NaNoSDK hands it every outcome of the channel.
 */
public interface ISDKListener {

	void onResult(int code, String msg);

	void onLoginResult(VerifyToken token);

	void onLogout();
}
