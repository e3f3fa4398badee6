/*
 * Shows dialog type 0 for a failed theme request. It is skipped when the shop's activity is
 * finishing, since a dialog cannot be shown on a closing window.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class ItemErrorToastTask implements Runnable {
    final ItemDetailResponse response;

    ItemErrorToastTask(ItemDetailResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        if (!response.detailListener.shop.isActivityFinishing()) {
            AppUtils.createDialog(response.detailListener.shop.getActivity(), 0).show();
        }
    }
}
