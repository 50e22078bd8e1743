/*
 * Looks up the Wi‑Fi MAC address, keeping it in the private preferences file "PREFS_NAME" under
 * KEY_MAC_IP, encoded with a StringCodec keyed by the package name. getMacAddress tries the cached
 * value first, then reads the address from WifiManager and caches it when it is non-empty. If both
 * give nothing, it registers a static Wi‑Fi state receiver and turns Wi‑Fi on. On a later state
 * change that yields a non-empty address, the receiver saves it, turns Wi‑Fi off and unregisters
 * itself, so a later getMacAddress call finds it in the cache. sRegistered is shared by every
 * registration path and keeps the receiver from being registered twice.
 */
package com.dorrevik.util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 获取设备的Mac地址的辅助类，此方法不可靠，谨慎使用
 */
public final class MacAddressHelper {
    public static final String KEY_MAC_IP = "dcn_key_mac_ip";

    /**
     * Guards both registration and removal, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private static boolean sRegistered = false;

    /**
     * Runs on every Wi‑Fi state change and stays registered until one of them gives a non-empty
     * address.
     */
    private static BroadcastReceiver sWifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String macaddr = info.getMacAddress();

            if (!TextUtils.isEmpty(macaddr)) {
                MacAddressHelper.saveMacAddress(context, macaddr);
                // Turns Wi‑Fi off again once the address is stored, undoing the enable done in
                // getMacAddress.
                wm.setWifiEnabled(false);
                unregisterWifiReceiver(context);
            }
        }

    };

    /**
     * The first call may return an empty or null value while the receiver captures the address in
     * the background; callers need to call again later to get it.
     */
    public static String getMacAddress(Context context) {

        StringCodec cipher = new StringCodec(context.getPackageName());
        String macaddr = "";

        SharedPreferences prefs = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (prefs != null) {
            macaddr = prefs.getString(KEY_MAC_IP, "");
        }

        // Nothing cached, so the live address is read; saveMacAddress ignores an empty or null
        // result, so nothing is cached in that case.
        if (TextUtils.isEmpty(macaddr)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macaddr = wm.getConnectionInfo().getMacAddress();
            saveMacAddress(context, macaddr);
        } else {
            // The stored value is always encoded by saveMacAddress, so it must be decoded before
            // use.
            macaddr = cipher.decode(macaddr);
        }

        // Catches both a live read that found nothing and a decode that produced an empty string.
        if (TextUtils.isEmpty(macaddr)) {
            // 注册广播后打开WIFI，在回调中读取Mac地址
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Repeats the guard in registerWifiReceiver so repeated calls register the receiver
            // only once.
            if (!sRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.registerReceiver(sWifiReceiver, intentFilter);
                sRegistered = true;
            }
            wm.setWifiEnabled(true);
        }

        return macaddr;
    }

    private static void registerWifiReceiver(Context context) {
        if (!sRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(sWifiReceiver, intentFilter);

            sRegistered = true;
        }
    }

    private static void unregisterWifiReceiver(Context context) {
        if (sRegistered) {
            context.unregisterReceiver(sWifiReceiver);
            sRegistered = false;
        }
    }

    /**
     * Same lookup as the first half of getMacAddress, but without the Wi‑Fi fallback, so it can
     * return empty or null.
     */
    private static String readMacAddress(Context context) {

        StringCodec cipher = new StringCodec(context.getPackageName());
        String macaddr = "";

        SharedPreferences prefs = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (prefs != null) {
            macaddr = prefs.getString(KEY_MAC_IP, "");
        }

        if (TextUtils.isEmpty(macaddr)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macaddr = wm.getConnectionInfo().getMacAddress();
            saveMacAddress(context, macaddr);
        } else {
            macaddr = cipher.decode(macaddr);
        }

        return macaddr;
    }

    /**
     * Empty or null addresses are skipped, so a missing live value never overwrites an existing
     * cached one.
     */
    public static void saveMacAddress(Context context, String macAddress) {
        StringCodec cipher = new StringCodec(context.getPackageName());

        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = cipher.encode(macAddress);
            putPreference(KEY_MAC_IP, macAddress, context);
        }
    }

    private static void putPreference(final String key, final String value,
            final Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        ed.commit();
    }

    /**
     * Falls back to defaultValue when no preferences object is returned.
     */
    private static String getPreference(final String key, final Context context,
            final String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getString(key, defaultValue);
        }
        return defaultValue;
    }
}
