/*
 * Stand-in for the DangLe channel SDK, a sign-in and billing service that cannot be had here.
 * Not the real SDK: it only lets the adapter's code run.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

/**
 * Login asks for an account name in a dialog; billing always answers unpaid (2001).
 */
public class Dorrevik {

	private static final String TAG = "Dorrevik";
	private static Dorrevik sInstance;

	private boolean mShowIconAfterLogined;
	private int mInitLocation;
	private LogoutListener mLogoutListener;
	private String mAccount;

	protected Dorrevik() {
	}

	public static Dorrevik getInstance() {
		if (null == sInstance) {
			sInstance = new Dorrevik();
		}
		return sInstance;
	}

	public void showDorrevikIconAfterLogined(boolean show) {
		mShowIconAfterLogined = show;
	}

	public void setInitLocation(int location) {
		mInitLocation = location;
	}

	public void resume(Activity activity) {
		Log.i(TAG, "resume " + activity);
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void destroy() {
		Log.i(TAG, "destroy");
	}

	public void setLogoutListener(LogoutListener listener) {
		mLogoutListener = listener;
	}

	/**
	 * Login with a name: 2000, a random token, and the account is signed in. Empty name: 2001;
	 * Cancel: 2002.
	 */
	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> callback) {
		final EditText account = new EditText(activity);
		account.setHint("account");
		new AlertDialog.Builder(activity).setTitle("DangLe").setView(account)
				.setPositiveButton("Login", (dialog, which) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						callback.callback(2001, new LoginInfo("", ""));
						return;
					}
					mAccount = name;
					callback.callback(2000, new LoginInfo(name, UUID.randomUUID().toString()));
				})
				.setNegativeButton("Cancel", (dialog, which) -> callback.callback(2002, new LoginInfo("", "")))
				.show();
	}

	public void logout(Activity activity) {
		if (null == mAccount) {
			mLogoutListener.onLogoutError("no account is signed in");
			return;
		}
		mAccount = null;
		mLogoutListener.onLogoutSuccess();
	}

	public void openPaymentDialog(Activity activity, float amount, String productName,
			String productDesc, String cpOrderId, String notifyUrl, String serverId,
			String serverName, String roleId, String roleName, CallbackListener<String> callback) {
		Log.i(TAG, "pay " + amount + " for " + productName + " (" + productDesc + "), order " + cpOrderId
				+ ", notify " + notifyUrl + ", server " + serverId + " " + serverName + ", role " + roleId
				+ " " + roleName);
		callback.callback(2001, cpOrderId);
	}

	public void openExitDialog(Activity activity, final CallbackListener<String> callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.callback(2000, ""))
				.setNegativeButton("Cancel", (dialog, which) -> callback.callback(2002, ""))
				.show();
	}

	public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
			String roleCreateTime, String roleLevelUpTime, String roleLevel, ResultListener listener) {
		Log.i(TAG, "role data: server " + serverId + " " + serverName + ", role " + roleId + " " + roleName
				+ ", created " + roleCreateTime + ", level-up " + roleLevelUpTime + ", level " + roleLevel);
		listener.onResult(roleId);
	}
}
