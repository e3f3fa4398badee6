/*
 * Runnable that creates and shows AppUtils dialog 0 on the shop's activity, but only while the
 * shop reports its activity is not finishing.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class ToastIfNotReadyRunnable implements Runnable {
	final ItemInfoResponseListener outer;

	ToastIfNotReadyRunnable(ItemInfoResponseListener listener) {
		outer = listener;
	}

	public void run() {
		if (!outer.detailListener.shop.isActivityFinishing()) {
			AppUtils.createDialog(outer.detailListener.shop.getActivity(), 0).show();
		}
	}
}
