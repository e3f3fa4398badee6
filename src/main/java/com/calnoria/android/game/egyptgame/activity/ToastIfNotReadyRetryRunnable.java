package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class ToastIfNotReadyRetryRunnable implements Runnable {
	final ItemInfoResponseListener outer;

	ToastIfNotReadyRetryRunnable(ItemInfoResponseListener listener) {
		outer = listener;
	}

	/**
	 * Same body as ToastIfNotReadyRunnable: it shows nothing once the shop's activity is
	 * finishing.
	 */
	public void run() {
		if (!outer.host.shopDialog.isActivityFinishing()) {
			AppUtils.createDialog(outer.host.shopDialog.getActivity(), 0).show();
		}
	}
}
