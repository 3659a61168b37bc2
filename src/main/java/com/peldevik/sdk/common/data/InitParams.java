/*
 * Immutable holder of the device id, model and OS version, built once and passed to the init
 * report.
 */
package com.peldevik.sdk.common.data;

/**
 * The device report sent after a successful init.
 */
public class InitParams {
	public final String deviceId;
	public final String model;
	public final String osVersion;

	public InitParams(String deviceId, String model, String osVersion) {
		this.deviceId = deviceId;
		this.model = model;
		this.osVersion = osVersion;
	}
}
