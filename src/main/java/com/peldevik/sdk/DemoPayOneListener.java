/*
 * Shows the result of a paymentBtnOne payment as a short toast of PayCallbackInfo's string form.
 */
package com.peldevik.sdk;

import android.widget.Toast;

import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

class DemoPayOneListener implements CmgePayListener {

	final CmgeSdkDemo demo;

	DemoPayOneListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onPayFinish(PayCallbackInfo callback) {
		Toast.makeText(this.demo, callback.toString(), Toast.LENGTH_SHORT).show();
	}
}
