/*
 * Subtype of the reply holder that checkUser returns; it adds no fields or behaviour.
 */
package com.peldevik.sdk.common.data;

/**
 * The server's check of the stored account: code 0 when its user id and token are valid.
 */
public class UserCheckResult extends ResultInfo {
	public UserCheckResult(int code, String message) {
		super(code, message);
	}
}
