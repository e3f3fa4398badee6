/*
 * Shows dialog type 0 in the BuyBirdCallback fragment's activity. It is skipped when that activity
 * is finishing, so no dialog goes to a closing window.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class NotConnectedToast implements Runnable {
    final BuyBirdCallback owner;

    NotConnectedToast(BuyBirdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.fragment.isActivityFinishing()) {
            AppUtils.createDialog(owner.fragment.getActivity(), 0).show();
        }
    }
}
