/*
 * Reaches the ShopDialog through request, BuyConfirmListener, BuyDialogTask, CancelBuyListener and
 * ItemFlingListener. On success the bird is dropped from ParrotManager and from the user's bird
 * count, and the shop refresh is posted to the game thread.
 */
package com.calnoria.android.game.egyptgame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Bird;
import garteto.report.ReportCallback;
import garteto.game.ParrotManager;

/**
 * Removes a sold bird locally and refreshes the shop. An error hides the wait dialog.
 */
class BuyResponseListener implements ReportCallback {
    final BuyRequestTask request;
    private final Bird bird;

    BuyResponseListener(BuyRequestTask request, Bird bird) {
        this.request = request;
        this.bird = bird;
    }

    @Override
    public void onResult(JSONObject json) {
        ParrotManager.getInstance().removeCreature(bird);

        request.listener.task.listener.owner.shop.runOnGameThread(new RefreshShopTask(this));
        request.listener.task.listener.owner.shop.userData.removeBirdCount(bird);
        BirdGame.getInstance().hideWaitDialog();
    }

    @Override
    public void onError(String message, Exception e) {
        BirdGame.getInstance().hideWaitDialog();
    }
}
