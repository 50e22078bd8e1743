/*
 * Keeps what init stores and passes each channel result on to the game's listener. It remembers
 * the last login token so that other code can read it with getLoginResult. The game's activity
 * forwards its lifecycle here, and NaNoSDK hands each call to the adapter that a channel set with
 * setActivityCallback.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * 游戏SDK的入口，一个单例。游戏先调用init，再创建渠道的DangLeUser和DangLePay；渠道的每个结果都经由这里交给游戏。
 */
public class NaNoSDK {

	/**
	 * Made on the first getInstance call and then kept, so every caller shares the same activity,
	 * listener and token.
	 */
	private static NaNoSDK instance;
	private Activity activity;
	private SDKParams sdkParams;
	private ISDKListener listener;
	private VerifyToken loginResult;
	private ActivityCallbackAdapter activityCallback;

	private NaNoSDK() {
	}

	public static NaNoSDK getInstance() {
		if (null == instance) {
			instance = new NaNoSDK();
		}
		return instance;
	}

	/**
	 * The game calls this with its activity before it creates DangLeUser.
	 */
	public void init(Activity activity, SDKParams params, ISDKListener listener) {
		this.activity = activity;
		this.sdkParams = params;
		this.listener = listener;
	}

	public Activity getActivity() {
		return activity;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * Returns the token of the last login, or null after logout or before any login.
	 */
	public VerifyToken getLoginResult() {
		return loginResult;
	}

	public void onResult(int code, String msg) {
		// Needs init first, because before it listener is null and this call throws
		// NullPointerException.
		listener.onResult(code, msg);
	}

	public void onLoginResult(VerifyToken token) {
		// Stored before the listener runs, so the listener can already read it through
		// getLoginResult.
		loginResult = token;
		listener.onLoginResult(token);
	}

	public void onLogout() {
		loginResult = null;
		listener.onLogout();
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	// 游戏的Activity在自己的生命周期方法中调用以下三个方法
	public void onResume() {
		if (null != activityCallback) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (null != activityCallback) {
			activityCallback.onPause();
		}
	}

	public void onDestroy() {
		if (null != activityCallback) {
			activityCallback.onDestroy();
		}
	}
}
