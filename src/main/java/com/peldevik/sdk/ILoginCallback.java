/*
 * Callback interface that receives a login outcome, its message and the logged-in account.
 */
package com.peldevik.sdk;

/**
 * Login outcome: 0 success with the LoginResult, -1 failed, -2 the player left the login screen.
 */
public interface ILoginCallback {
	void callback(int resultCode, String resultMessage, LoginResult result);
}
