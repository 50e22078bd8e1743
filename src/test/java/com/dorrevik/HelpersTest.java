/*
 * Robolectric tests of the restart dialog and the MAC address helper. While it is shown, the
 * dialog is tracked as the showing one. Its button broadcasts the restart action, and the dialog
 * stops being tracked after a click or a dismiss. The helper returns the live address and keeps an
 * encoded copy, which later calls prefer. With no address, it turns Wi-Fi on and keeps a receiver
 * registered until a Wi-Fi state change finds one.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorrevik.dialog.RestartDialog;
import com.dorrevik.util.ResourceIds;
import com.dorrevik.util.device.MacAddressHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	private final Intent wifiStateChanged = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);

	/**
	 * Sets the MAC address that the shadow WifiManager reports. An empty one models a device
	 * without an address.
	 */
	private void deviceMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf(wifi).setConnectionInfo(info);
	}

	private String stored() {
		// Reads the stored copy straight from the preferences, or an empty string when nothing has
		// been stored.
		return app.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString(MacAddressHelper.KEY_MAC_IP, "");
	}

	@Test
	public void restartButtonBroadcastsAndStopsTracking() {
		RestartDialog dialog = new RestartDialog(app, android.R.style.Theme_Dialog);
		dialog.show();
		assertSame(dialog, RestartDialog.getShowingDialog());
		dialog.findViewById(ResourceIds.id.restart_button).performClick();
		assertEquals("com.dorrevik.ACTION_RESTART_GAME", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertNull(RestartDialog.getShowingDialog());
		// A click stops the tracking but leaves the dialog open.
		assertTrue(dialog.isShowing());

		dialog = new RestartDialog(app, android.R.style.Theme_Dialog);
		dialog.show();
		dialog.dismiss();
		// Dismiss listeners run from the main looper, so the looper is idled before the check.
		ShadowLooper.idleMainLooper();
		assertNull(RestartDialog.getShowingDialog());
	}

	@Test
	public void liveMacAddressIsStoredEncodedAndReadBack() {
		deviceMac("0a:1b:2c:3d:4e:5f");
		assertEquals("0a:1b:2c:3d:4e:5f", MacAddressHelper.getMacAddress(app));
		assertNotEquals("0a:1b:2c:3d:4e:5f", stored());
		deviceMac("11:22:33:44:55:66");
		// Once a copy is stored, a changed live address is ignored.
		assertEquals("0a:1b:2c:3d:4e:5f", MacAddressHelper.getMacAddress(app));
	}

	@Test
	public void withoutAddressWifiTurnsOnUntilTheReceiverStoresOne() {
		deviceMac("");
		wifi.setWifiEnabled(false);
		assertEquals("", MacAddressHelper.getMacAddress(app));
		assertTrue(wifi.isWifiEnabled());
		app.sendBroadcast(wifiStateChanged);
		ShadowLooper.idleMainLooper();
		// While the address is still empty, a state change keeps the receiver registered.
		assertTrue(shadowOf(app).hasReceiverForIntent(wifiStateChanged));

		deviceMac("0a:1b:2c:3d:4e:5f");
		app.sendBroadcast(wifiStateChanged);
		ShadowLooper.idleMainLooper();
		// Once an address can be read, the receiver stores it, turns Wi-Fi off again and
		// unregisters itself.
		assertFalse(wifi.isWifiEnabled());
		assertFalse(shadowOf(app).hasReceiverForIntent(wifiStateChanged));
		assertFalse(stored().isEmpty());
		assertEquals("0a:1b:2c:3d:4e:5f", MacAddressHelper.getMacAddress(app));
	}
}
