/*
 * Shows the phone-binding result, with all four callback values in one message, through the demo's
 * showMessage.
 */
package com.peldevik.sdk;

class DemoBindPhoneCallback implements IBindPhoneCallback {
	final CmgeSdkDemo demo;

	DemoBindPhoneCallback(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void callback(int resultCode, int userId, String acctName, String bindedPhone) {
		this.demo.showMessage("BindResult = [resultCode=" + resultCode + ",userId=" + userId + ",acctName=" + acctName
				+ ",bindedPhone=" + bindedPhone + "]");
	}
}
