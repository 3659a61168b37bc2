/*
 * Mutable result of one pay attempt; toString gives the bracketed form, for example
 * PayCallbackInfo [statusCode=0, desc=paid].
 */
package com.peldevik.sdk.pay.common.entity;

/**
 * statusCode: 0 paid, -1 failed or unpaid, -2 the player left the pay screen.
 */
public class PayCallbackInfo {
	public int statusCode;
	public String desc;

	public PayCallbackInfo(int statusCode, String desc) {
		this.statusCode = statusCode;
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "PayCallbackInfo [statusCode=" + statusCode + ", desc=" + desc + "]";
	}
}
