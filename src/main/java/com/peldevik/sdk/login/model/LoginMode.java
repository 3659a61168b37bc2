/*
 * Immutable holder of the login mode number that sendRequest posts.
 */
package com.peldevik.sdk.login.model;

/**
 * The init request for one login mode.
 */
public class LoginMode {
	public final int mode;

	public LoginMode(int mode) {
		this.mode = mode;
	}
}
