/*
 * Robolectric tests that drive DangLeUser and DangLePay through Example's game activity and read
 * the result codes that reach its listener. The codes seen are 1 after init, 4 for a login, 5 for
 * a failed login, 0 without network and 2 when DangLeSDK is not initialised. Payment gives 11 for
 * unpaid and 10 for paid. Reflection replaces fields of the DangLeSDK singleton to force its state
 * or its billing object. The stub's log lines under the tag Dorrevik show what reached the
 * channel.
 */
package com.lanrinex.nanobox;

import static com.lanrinex.nanobox.Example.answerLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.lanrinex.nanobox.Example.GameActivity;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DangLeTest {

	/** Billing that answers paid: lives among the tests alone. */
	static class PaidDorrevik extends Dorrevik {
		/**
		 * Records what the adapter passed, so a test can check how price and extData were
		 * converted.
		 */
		float amount;
		String notifyUrl;

		@Override
		public void openPaymentDialog(Activity activity, float amount, String productName,
				String productDesc, String cpOrderId, String notifyUrl, String serverId, String serverName,
				String roleId, String roleName, CallbackListener<String> callback) {
			this.amount = amount;
			this.notifyUrl = notifyUrl;
			// Answers 2000, which the adapter reports as paid, where the stub itself answers 2001.
			callback.callback(2000, cpOrderId);
		}
	}

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void startGame() {
		// setup runs onCreate, so init has already reported 1 and user and pay exist. This is why
		// every code list starts with 1.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	/** Sets a private field of the DangLeSDK singleton. */
	private static void setSDKField(String name, Object value) throws Exception {
		// Fails with NoSuchFieldException if the field is renamed in DangLeSDK, so the names
		// passed here must follow it.
		java.lang.reflect.Field field = DangLeSDK.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(DangLeSDK.getInstance(), value);
	}

	private void login(String name) {
		game.user.login();
		// Login opens the stub's dialog, and answerLogin types the name and presses the button.
		answerLogin(name, AlertDialog.BUTTON_POSITIVE);
	}

	private void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, login and pay report code 0.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Dorrevik");
		// The newest stub log line. At least one line must already be logged under that tag.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void initReportsCodeOne() {
		assertEquals(Arrays.asList(1), game.codes);
		assertEquals(game, NaNoSDK.getInstance().getActivity());
	}

	@Test
	public void loginKeepsTheTokenAsLoginResult() {
		login("player1");
		assertEquals(Arrays.asList(1, 4), game.codes);
		assertEquals("player1", NaNoSDK.getInstance().getLoginResult().getUserId());
		assertFalse(NaNoSDK.getInstance().getLoginResult().getAccessToken().isEmpty());
	}

	@Test
	public void loginFailsOnEmptyNameCancelNoNetworkAndNotInited() throws Exception {
		// An empty name and Cancel each report 5.
		login("");
		game.user.login();
		answerLogin("player1", AlertDialog.BUTTON_NEGATIVE);
		noNetwork();
		game.user.login();
		// The network is still off here, yet the code is 2, so the state check comes before the
		// network check.
		setSDKField("state", DangLeSDK.SDKState.StateDefault);
		game.user.login();
		assertEquals(Arrays.asList(1, 5, 5, 0, 2), game.codes);
	}

	@Test
	public void logoutDropsTheLoginResult() {
		login("player1");
		game.user.logout();
		assertNull(NaNoSDK.getInstance().getLoginResult());
		assertTrue(game.loggedOut);
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() {
		game.user.exit();
		// Cancel leaves the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());

		game.user.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A confirmed exit ends in a process exit. A manager that throws from checkExit turns that
		// exit into an exception the test can catch, and finally restores the old manager.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Permits every other check, including the later setSecurityManager call that restores
			// the old manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, ShadowLooper::idleMainLooper);
		} finally {
			System.setSecurityManager(old);
		}
		// The exit threw, so finish must already have been called before it.
		assertTrue(game.isFinishing());
	}

	@Test
	public void submitExtraDataFillsTheLevelUpSlotByType() {
		UserExtraData data = new UserExtraData();
		data.setRoleCreateTime(100);
		data.setRoleLevelUpTime(200);
		// The trailing comma in each expected string pins where the level-up value ends, so an
		// empty value is told apart from a real one.
		data.setDataType(3);
		game.user.submitExtraData(data);
		assertTrue(lastLog().contains("created 100, level-up 100,"));
		data.setDataType(4);
		game.user.submitExtraData(data);
		assertTrue(lastLog().contains("created 100, level-up 200,"));
		data.setDataType(5);
		game.user.submitExtraData(data);
		assertTrue(lastLog().contains("created 100, level-up ,"));
	}

	@Test
	public void onPrePayStoresTheTokenAsNNBData() throws Exception {
		login("player1");
		game.pay.onPrePay();
		String token = NaNoSDK.getInstance().getLoginResult().getAccessToken();
		// NNBData holds JSON whose token field is the login's access token.
		assertEquals(token, new JSONObject(NaNoSDK.getInstance().getLoginResult().getNNBData()).get("token"));
	}

	@Test
	public void payReportsUnpaidPaidAndNoNetwork() throws Exception {
		PayParams params = new PayParams();
		params.setPrice(650);
		params.setExtData("ext-1");
		// A null params reports no code, as the list below shows by going from 1 straight to 11.
		game.pay.pay(null);
		game.pay.pay(params);
		PaidDorrevik paid = new PaidDorrevik();
		// Replacing the billing object makes the next payment answer paid.
		setSDKField("dorrevik", paid);
		game.pay.pay(params);
		// 650 cents arrive as 6.5, and extData arrives as the notify URL.
		assertEquals(6.5f, paid.amount, 0f);
		assertEquals("ext-1", paid.notifyUrl);
		noNetwork();
		game.pay.pay(params);
		assertEquals(Arrays.asList(1, 11, 10, 0), game.codes);
	}

	@Test
	public void supportedMethods() {
		for (String method : new String[] { "login", "logout", "exit", "submitExtraData" }) {
			assertTrue(game.user.isSupportMethod(method));
		}
		// Names match exactly, so pay is not a user method and Login with a capital differs from
		// login.
		assertFalse(game.user.isSupportMethod("pay"));
		assertFalse(game.user.isSupportMethod("Login"));
		// The payment side accepts any method name.
		assertTrue(game.pay.isSupportMethod("anything"));
	}

	@Test
	public void lifecycleReachesDorrevikAndLoginOrPayAfterDestroyFail() {
		controller.pause();
		// Pause reaches the stub as a log line. Resume also logs the activity, so only the start
		// of its line is checked.
		assertEquals("pause", lastLog());
		controller.resume();
		assertTrue(lastLog().startsWith("resume"));
		controller.pause().stop().destroy();
		assertEquals("destroy", lastLog());
		// After destroy, login reports 5 and pay reports 11, while logout and exit report nothing.
		game.user.login();
		game.pay.pay(new PayParams());
		game.user.logout();
		game.user.exit();
		assertEquals(Arrays.asList(1, 5, 11), game.codes);
	}
}
