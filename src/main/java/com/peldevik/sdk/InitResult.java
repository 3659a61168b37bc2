/*
 * Holds an init outcome as a code and a message. The static constants supply the values: 0 for
 * success, -1 for failure and -2 for already initialized.
 */
package com.peldevik.sdk;

public class InitResult {
	public static int CODE_SUCCEEDED = 0;
	public static String MESSAGE_SUCCEEDED = "INIT_SUCCEEDED";

	public static int CODE_ALREADY = -2;
	public static String MESSAGE_ALREADY = "INIT_ALREADY ";

	public static int CODE_FAILED = -1;
	public static String MESSAGE_FAILED = "INTT_FAILED";

	/**
	 * Has no code of its own; SdkInitializer pairs it with CODE_FAILED when the request returns
	 * nothing.
	 */
	public static String MESSAGE_NETWORK_ERROR = "INIT_NETWORK_OR_SERVER_ERROR";

	/**
	 * The constructor always overwrites this.
	 */
	public int code = Integer.MIN_VALUE;
	public String message = "";

	public InitResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
