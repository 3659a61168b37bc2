/*
 * Shows the result of a paymentBtnTwo payment as a short toast of PayCallbackInfo's string form.
 */
package com.peldevik.sdk;

import android.widget.Toast;

import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

class DemoPayTwoListener implements CmgePayListener {

	final CmgeSdkDemo demo;

	DemoPayTwoListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onPayFinish(PayCallbackInfo callback) {
		Toast.makeText(this.demo, callback.toString(), Toast.LENGTH_SHORT).show();
	}
}
