/*
 * Callback interface that receives the pay screen's single outcome as a PayCallbackInfo.
 */
package com.peldevik.sdk.pay;

import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

public interface CmgePayListener {
	void onPayFinish(PayCallbackInfo payInfo);
}
