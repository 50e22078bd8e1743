/*
 * User adapter that forwards login, logout, exit and extra-data submission to the DangLeSDK
 * singleton, using the activity given at construction. Building it starts DangLeSDK initialization
 * with NaNoSDK's SDK params. isSupportMethod accepts only the four names listed in
 * supportMethodStrings.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

public class DangLeUser extends NaNoUserAdapter {

	private Activity mActivity;
	
	public DangLeUser(Activity activity) {
		this.mActivity = activity;
		DangLeSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}
	
	/**
	 * Matched by case-sensitive equals; a name not listed here is reported unsupported even if a
	 * method exists.
	 */
	private String[] supportMethodStrings = { "login", "logout", "exit","submitExtraData" };
	
	@Override
	public boolean isSupportMethod(String methodName) {
		for (String method : supportMethodStrings) {
			if (method.equals(methodName)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void login() {
		DangLeSDK.getInstance().login(mActivity);
	}

	@Override
	public void logout() {
		DangLeSDK.getInstance().logout(mActivity);
	}

	@Override
	public void exit() {
		DangLeSDK.getInstance().exitSDK(mActivity);
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		DangLeSDK.getInstance().submitExtraData(extraData);
	}
	

}
