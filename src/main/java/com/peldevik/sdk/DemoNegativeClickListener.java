/*
 * An empty handler for the exit prompt's negative button; the dialog closes and the activity stays
 * open.
 */
package com.peldevik.sdk;

import android.content.DialogInterface;

class DemoNegativeClickListener implements DialogInterface.OnClickListener {
	final CmgeSdkDemo demo;

	DemoNegativeClickListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
