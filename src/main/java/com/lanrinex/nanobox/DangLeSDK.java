/*
 * Lazily created singleton that wraps the Dorrevik platform SDK and reports each outcome to
 * NaNoSDK as a numeric code and message. initSDK must run first: it gets the Dorrevik instance,
 * sets up the icon, forwards the host activity lifecycle, registers a logout listener, then marks
 * the state inited and reports code 1. login and pay check that state and the network before they
 * open Dorrevik dialogs. Their callbacks turn status 2000/2001/2002 into NaNoSDK codes, and a
 * successful login also passes the user id and token on as a VerifyToken. logout, exitSDK and
 * submitExtraData call dorrevik directly, without the state check.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;

public class DangLeSDK {

	private static DangLeSDK instance;
	/**
	 * Moves from StateDefault to StateIniting to StateInited and is never reset.
	 */
	private SDKState state = SDKState.StateDefault;
	private Dorrevik dorrevik;

	private DangLeSDK() {
	}

	public static DangLeSDK getInstance() {
		if (null == instance) {
			instance = new DangLeSDK();
		}
		return instance;
	}

	public void initSDK(SDKParams params) {
		parseSDKParams(params);
		// Uses NaNoSDK's current activity, not one passed by the caller.
		final Activity activity = NaNoSDK.getInstance().getActivity();
		initSDK(activity);
	}

	private void parseSDKParams(SDKParams params) {

	}

	/**
	 * 初始化平台SDK
	 */
	private void initSDK(final Activity activity) {
		// Only a call made while StateIniting is skipped; a call after StateInited runs the whole
		// setup again, registering the callbacks again and reporting code 1 again.
		if (state != SDKState.StateIniting) {
			state = SDKState.StateIniting;
			// 初始化SDK
			dorrevik = Dorrevik.getInstance();

			// 登录完成后显示当乐图标
			dorrevik.showDorrevikIconAfterLogined(true);
			// 设置当乐图标的初始显示位置
			dorrevik.setInitLocation(0);

			// Forwards the host activity lifecycle to Dorrevik. onDestroy nulls dorrevik, so later
			// login and pay calls report failure from their catch blocks, and logout or exit report nothing.
			NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onResume() {
					if(null != dorrevik){
						dorrevik.resume(activity);
					}
				}
				
				@Override
				public void onPause() {
					if(null != dorrevik){
						dorrevik.pause();
					}
				}
				
				@Override
				public void onDestroy() {
					if(null != dorrevik){
						dorrevik.destroy();
						dorrevik = null;
					}
				}
			});
			
			// 注册注销回调
			dorrevik.setLogoutListener(new LogoutListener() {

				@Override
				public void onLogoutSuccess() {
					NaNoSDK.getInstance().onLogout();
				}

				@Override
				public void onLogoutError(String reason) {
				}
			});

			// Set before code 1 is reported, so a listener that calls login from that report
			// already passes isInited.
			state = SDKState.StateInited;
			NaNoSDK.getInstance().onResult(1, "dangle sdk init success");
		}
	}

	/**
	 * 登陆
	 * @param activity
	 *            上下文
	 */
	public void login(final Activity activity) {
		try {
			// Code 2 means not inited and code 0 means no network; each returns without opening
			// the login dialog.
			if (!isInited()) {
				NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
				return;
			}

			if (!SDKTools.isNetworkAvaiable(activity)) {
				NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}

			CallbackListener<LoginInfo> callback = new CallbackListener<LoginInfo>() {

				@Override
				public void callback(int status, LoginInfo data) {
					// Requires non-null data for every branch; any other status or a null payload
					// reports nothing. Example: status 2002 with data reports code 5 "login
					// cancel", the same code as a failure.
					if(status == 2000 && data != null){
						NaNoSDK.getInstance().onResult(4, "dangle sdk login success");
						
						VerifyToken verifyToken = new VerifyToken();
						verifyToken.setUserId(data.getUmid());
						verifyToken.setAccessToken(data.getToken());
						NaNoSDK.getInstance().onLoginResult(verifyToken);
					}else if(status == 2001 && data != null){
						NaNoSDK.getInstance().onResult(5, "dangle sdk login failed.");
					}else if(status == 2002 && data != null){
						NaNoSDK.getInstance().onResult(5, "dangle sdk login cancel.");
					}
				}
			};
			dorrevik.openLoginDialog(activity, callback);

		} catch (Exception e) {
			e.printStackTrace();
			NaNoSDK.getInstance().onResult(5, "dangle sdk login failed.");
		}
	}

	/**
	 * 注销
	 */
	public void logout(Activity act) {
		try {
			// Success is reported only through the LogoutListener set in initSDK; an exception
			// here is just printed.
			dorrevik.logout(act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 支付
	 * @param params 支付参数
	 */
	public void pay(final Activity activity, PayParams params) {
		// A null params returns silently, with no result code.
		if (null == params) {
			return;
		}

		try {
			if (!isInited()) {
				NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
				return;
			}

			if (!SDKTools.isNetworkAvaiable(activity)) {
				NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}

			// 获取参数
			float pay_amount = params.getPrice() / 100.0F;
			String pay_product_name = params.getProductName();
			String pay_product_desc = params.getProductDesc();
			String pay_cp_order_id = params.getOrderNo();
			// The order's ext data is passed in the notify-URL position of openPaymentDialog.
			String pay_notify_url = params.getExtData();
			String pay_server_id = params.getServerId();
			String pay_server_name = params.getServerName();
			String pay_role_id = params.getRoleId();
			String pay_role_name = params.getRoleName();

			CallbackListener<String> callback = new CallbackListener<String>() {
				@Override
				public void callback(int status, String data) {
					// Only 2000 (code 10) and 2001 (code 11) are reported; other statuses produce
					// no result.
					if (status == 2000) {
						NaNoSDK.getInstance().onResult(10, "dangle sdk pay success.");
					} else if (status == 2001) {
						NaNoSDK.getInstance().onResult(11, "dangle sdk pay failed.");
					}
				}
			};

			
			
			dorrevik.openPaymentDialog(activity, pay_amount, pay_product_name,
					pay_product_desc, pay_cp_order_id, pay_notify_url,
					pay_server_id, pay_server_name, pay_role_id, pay_role_name,
					callback);
		} catch (Exception e) {
			e.printStackTrace();
			NaNoSDK.getInstance().onResult(11, "dangle sdk pay failed.");
		}
	}

	/** 
	* 显示退出的对话框，确认退出后结束游戏。 
	*/
	public void exitSDK(final Activity activity) {
		try {
			CallbackListener<String> callback = new CallbackListener<String>() {
				@Override
				public void callback(int status, String data) {
					// Status 2000 confirms the exit: the activity finishes and System.exit(0) ends
					// the process. Any other status leaves the game running.
					if (2000 == status) {
						activity.finish();
						System.exit(0);
					}
				}
			};
			dorrevik.openExitDialog(activity, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Type 3 sends the role creation time in the level-up time slot, and type 4 sends the level-up
	 * time. Other types send an empty string there. This has no try/catch, so a null dorrevik
	 * throws to the caller.
	 */
	public void submitExtraData(final UserExtraData extraData) {
		String strDataType = "";
		String strRoleLevelUp = "";
		if (3 == extraData.getDataType()) {
			strDataType = "TYPE_ENTER_GAME";
			strRoleLevelUp = "" + extraData.getRoleCreateTime();
		} else if (4 == extraData.getDataType()) {
			strDataType = "TYPE_LEVEL_UP";
			strRoleLevelUp = "" + extraData.getRoleLevelUpTime();
		}
		// Logs every field being submitted, including the chosen type label, which is empty for
		// types other than 3 and 4.
		NaNoLog
				.d("NaNoSDK",
						"dangle sdk submitExtraData----"
								+ strDataType
								+ "----serverId="
								+ extraData.getServerID()
								+ "----serverName="
								+ extraData.getServerName()
								+ "----roleId="
								+ extraData.getRoleID()
								+ "----roleName="
								+ extraData.getRoleName()
								+ "----roleCreateTime="
								+ extraData.getRoleCreateTime()
								+ "----roleLevelUpTime="
								+ strRoleLevelUp
								+ "----roleLevel="
								+ extraData.getRoleLevel());
		// The server id and creation time are sent as strings built by concatenation, and the
		// empty ResultListener ignores the outcome.
		dorrevik.submitGameRoleData(
			extraData.getServerID() + "",
			extraData.getServerName(), 
			extraData.getRoleID(), 
			extraData.getRoleName(), 
			extraData.getRoleCreateTime() + "", 
			strRoleLevelUp, 
			extraData.getRoleLevel(), 
			new ResultListener() {
				
				@Override
				public void onResult(Object result) {
				}
			});
	}
	

	/**
	 * Compares enum ordinals, so it depends on StateInited being declared after the other states.
	 */
	private boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	enum SDKState {
		StateDefault, StateIniting, StateInited
	}
}
