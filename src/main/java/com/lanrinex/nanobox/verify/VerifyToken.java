/*
 * A mutable token that NaNoSDK keeps as the login result. The channel sets the user id and access
 * token at login. Later, onPrePay stores in NNBData a JSON object whose token field equals the
 * access token.
 */
package com.lanrinex.nanobox.verify;

/**
 * The login result: the channel's user id and access token, and the NNB data set before paying.
 */
public class VerifyToken {

	private String userId;
	private String accessToken;
	private String NNBData;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }

	public String getAccessToken() { return accessToken; }
	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

	public String getNNBData() { return NNBData; }
	public void setNNBData(String NNBData) { this.NNBData = NNBData; }
}
