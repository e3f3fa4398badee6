/*
 * Runnable that builds and shows AppUtils dialog 0 on the shop's activity, reached through the
 * outer listener's detailListener, unless that activity is finishing.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class ToastIfNotReadyRetryRunnable implements Runnable {
	final ItemInfoResponseListener outer;

	ToastIfNotReadyRetryRunnable(ItemInfoResponseListener listener) {
		outer = listener;
	}

	public void run() {
		if (!outer.detailListener.shop.isActivityFinishing()) {
			AppUtils.createDialog(outer.detailListener.shop.getActivity(), 0).show();
		}
	}
}
