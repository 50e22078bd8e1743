/*
 * Payment adapter that sends each payment to the DangLeSDK singleton using the activity given at
 * construction. Before a payment, onPrePay stores a JSON object holding the current login access
 * token as the login result's NNB data.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DangLePay implements IPay {

	private Activity activity;
	
	public DangLePay(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		// Reports every method name as supported.
		return true;
	}

	@Override
	public void pay(PayParams params) {
		DangLeSDK.getInstance().pay(activity, params);
	}
	
	@Override
	public void onPrePay() {
		JSONObject jsonObject = new JSONObject();
		try {
			// If put throws, the empty object "{}" is still stored below.
			jsonObject.put("token",NaNoSDK.getInstance().getLoginResult().getAccessToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NaNoSDK.getInstance().getLoginResult().setNNBData(jsonObject.toString());
	}

}
