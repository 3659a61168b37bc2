/*
 * Callback interface that receives a phone-bind outcome together with the account's id, name and
 * bound phone.
 */
package com.peldevik.sdk;

/**
 * Bind outcome: 0 bound, -1 failed or nobody logged in, -2 the player left the screen.
 */
public interface IBindPhoneCallback {
	void callback(int resultCode, int userId, String acctName, String bindedPhone);
}
