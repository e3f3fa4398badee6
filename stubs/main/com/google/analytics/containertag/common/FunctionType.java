// Stand-in for com.google.analytics.containertag.common.FunctionType (Google Tag Manager v3):
// the ids of the functions the first commit's Tag Manager pieces define.
package com.google.analytics.containertag.common;

public enum FunctionType {
	APP_NAME("_an"), RUNTIME_VERSION("_rv"), SDK_VERSION("_sv"), STARTS_WITH("_sw"), TIME("_t");

	private final String id;

	FunctionType(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
