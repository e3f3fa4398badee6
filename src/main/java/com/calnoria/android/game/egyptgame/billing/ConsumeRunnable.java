/*
 * Runs on the UI thread, posted by ItemResponseHandler after the server reply. It consumes the
 * purchase through the PaymentManager's helper, and the manager's shared consumeListener receives
 * the result.
 */
package com.calnoria.android.game.egyptgame.billing;

import garteto.iab.Purchase;

class ConsumeRunnable implements Runnable {
    final ItemResponseHandler responseHandler;
    private final Purchase purchase;

    ConsumeRunnable(ItemResponseHandler itemResponseHandler1, Purchase purchase) {
        this.responseHandler = itemResponseHandler1;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        this.responseHandler.manager.helper.consumeAsync(purchase, this.responseHandler.manager.consumeListener);
    }
}
