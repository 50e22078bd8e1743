/*
 * A runnable walk-through of a game that hosts the channel under Robolectric. The activity joins
 * NaNoSDK in onCreate and forwards its lifecycle. play then logs in through the stub's dialog,
 * submits role data, prepares and makes a payment, and logs out. After that it reads the MAC
 * address and presses the restart button. DangLeTest reuses GameActivity and answerLogin.
 */
package com.lanrinex.nanobox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;

import com.dorrevik.dialog.RestartDialog;
import com.dorrevik.util.ResourceIds;
import com.dorrevik.util.device.MacAddressHelper;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The example: plays the game that hosts this plug-in, under Robolectric. Run it with
 * mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** The game's activity: it joins the SDK as a game does and prints each result. */
	public static class GameActivity extends Activity implements ISDKListener {
		/**
		 * Each result code in arrival order. DangLeTest compares whole lists, so any new report
		 * changes those expectations.
		 */
		final List<Integer> codes = new ArrayList<>();
		boolean loggedOut;
		/**
		 * Package-private, so DangLeTest in the same package calls these directly.
		 */
		DangLeUser user;
		DangLePay pay;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The activity is both host and listener, so every result lands in the three methods
			// below.
			NaNoSDK.getInstance().init(this, new SDKParams(), this);
			user = new DangLeUser(this);
			pay = new DangLePay(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Each lifecycle method forwards to NaNoSDK after super, which passes the call to any
			// callback the channel set.
			NaNoSDK.getInstance().onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			NaNoSDK.getInstance().onPause();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			NaNoSDK.getInstance().onDestroy();
		}

		public void onResult(int code, String msg) {
			codes.add(code);
			System.out.println("result " + code + ": " + msg);
		}

		public void onLoginResult(VerifyToken token) {
			// A login does not add to codes here; it shows in codes only as the 4 that arrives
			// through onResult.
			System.out.println("login: user " + token.getUserId() + ", token " + token.getAccessToken());
		}

		public void onLogout() {
			loggedOut = true;
			System.out.println("logged out");
		}
	}

	/** Types a name into the channel's login dialog, or leaves it empty, and presses a button. */
	static void answerLogin(String name, int button) {
		// Takes the newest dialog, so it must be called right after user.login. The dialog's view
		// is the stub's EditText.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(button).performClick();
		// AlertDialog hands button clicks to their listener through the main looper, so idling the
		// looper is what runs the channel's callback.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void play() {
		// Sends Log output, and with it the stub's log lines, to standard out.
		ShadowLog.stream = System.out;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.user.login();
		answerLogin("player1", AlertDialog.BUTTON_POSITIVE);

		UserExtraData role = new UserExtraData();
		role.setDataType(3);
		role.setServerID(1);
		role.setServerName("S1");
		role.setRoleID("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("1");
		role.setRoleCreateTime(System.currentTimeMillis() / 1000);
		game.user.submitExtraData(role);

		// Must follow the login, because the next line reads NNB data from the login result, which
		// is null before any login.
		game.pay.onPrePay();
		System.out.println("NNB data: " + NaNoSDK.getInstance().getLoginResult().getNNBData());
		PayParams params = new PayParams();
		params.setPrice(600);
		params.setProductName("60 gems");
		params.setOrderNo("order-1");
		params.setExtData("http://localhost/notify");
		// With the stub's billing, this answers unpaid and reports 11; the 600 cents go out as
		// 6.0.
		game.pay.pay(params);
		game.user.logout();

		WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(wifi).setConnectionInfo(info);
		// Returns the live address and stores an encoded copy.
		System.out.println("MAC address: " + MacAddressHelper.getMacAddress(game));

		RestartDialog restart = new RestartDialog(game, android.R.style.Theme_Dialog);
		restart.show();
		restart.findViewById(ResourceIds.id.restart_button).performClick();
		// The restart action is the first broadcast sent through the application.
		System.out.println("restart broadcast: " + shadowOf(game.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
