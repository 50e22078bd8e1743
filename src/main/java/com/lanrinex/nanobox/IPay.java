/*
 * The channel's payment calls, which the game makes through DangLePay.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.PayParams;

public interface IPay {

	boolean isSupportMethod(String methodName);

	void pay(PayParams params);

	void onPrePay();
}
