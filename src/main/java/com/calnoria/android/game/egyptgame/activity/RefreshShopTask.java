/*
 * Runs the shop's refresh2 after a sale, reaching ShopDialog through the same link chain
 * BuyResponseListener uses.
 */
package com.calnoria.android.game.egyptgame.activity;

class RefreshShopTask implements Runnable {
    final BuyResponseListener response;

    RefreshShopTask(BuyResponseListener response) {
        this.response = response;
    }

    @Override
    public void run() {
        response.request.listener.task.listener.owner.shop.refresh2();
    }
}
