/*
 * Shows dialog type 0 after ItemInfoResponseListener fails to prepare an item's atlas, unless the
 * shop's activity is already finishing.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class ItemLoadErrorToast implements Runnable {
    final ItemInfoResponseListener infoListener;

    ItemLoadErrorToast(ItemInfoResponseListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void run() {
        if (!infoListener.detailListener.shop.isActivityFinishing()) {
            AppUtils.createDialog(infoListener.detailListener.shop.getActivity(), 0).show();
        }
    }
}
