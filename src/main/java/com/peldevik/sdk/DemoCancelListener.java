/*
 * An empty cancel handler for the demo's exit prompt, so cancelling leaves the activity open.
 */
package com.peldevik.sdk;

import android.content.DialogInterface;

class DemoCancelListener implements DialogInterface.OnCancelListener {
	final CmgeSdkDemo demo;

	DemoCancelListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
