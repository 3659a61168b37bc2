/*
 * Shows one short toast on the demo activity; showMessage posts it through runOnUiThread.
 */
package com.peldevik.sdk;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final CmgeSdkDemo demo;
	final String message;

	ToastRunnable(CmgeSdkDemo demo, String message) {
		this.demo = demo;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(this.demo, this.message, Toast.LENGTH_SHORT).show();
	}
}
