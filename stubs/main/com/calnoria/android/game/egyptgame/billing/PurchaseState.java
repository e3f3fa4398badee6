// Stand-in for Consts.PurchaseState of Google's Market billing v2 sample ("Dungeons").
package com.calnoria.android.game.egyptgame.billing;

public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;

	public static PurchaseState fromInt(int index) {
		PurchaseState[] values = values();
		return index < 0 || index >= values.length ? CANCELED : values[index];
	}
}
