/*
 * Channels extend this. isSupportMethod answers whether the channel handles the method with a
 * given name, such as login or exit.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/**
 * A channel's user functions, as the game calls them.
 */
public abstract class NaNoUserAdapter {

	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	public abstract void submitExtraData(UserExtraData extraData);
}
