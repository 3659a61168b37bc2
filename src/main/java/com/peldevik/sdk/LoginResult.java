/*
 * Plain holder of a logged-in account's numeric user id and its name.
 */
package com.peldevik.sdk;

public class LoginResult {
	public int userId;
	public String userName;

	public LoginResult(int userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}
}
