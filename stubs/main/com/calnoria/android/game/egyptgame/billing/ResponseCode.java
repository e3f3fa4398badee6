// Stand-in for Consts.ResponseCode of Google's Market billing v2 sample ("Dungeons").
package com.calnoria.android.game.egyptgame.billing;

public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	public static ResponseCode valueOf(int index) {
		ResponseCode[] values = values();
		return index < 0 || index >= values.length ? RESULT_ERROR : values[index];
	}
}
