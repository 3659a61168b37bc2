/*
 * Mutable holder for parsed server replies; the user check result extends it without adding any
 * fields.
 */
package com.peldevik.sdk.common.data;

/**
 * A server's answer: code 0 is success, and message is never null.
 */
public class ResultInfo {
	public int code;
	public String message;

	public ResultInfo(int code, String message) {
		this.code = code;
		this.message = message == null ? "" : message;
	}
}
