/*
 * The exit prompt's positive button finishes the demo activity, whose onDestroy then runs the SDK
 * quit.
 */
package com.peldevik.sdk;

import android.content.DialogInterface;

class DemoPositiveClickListener implements DialogInterface.OnClickListener {
	final CmgeSdkDemo demo;

	DemoPositiveClickListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		demo.finish();
	}
}
