/*
 * Sends the sale of one bird and hands the reply to BuyResponseListener. The RewardFeedback change
 * with code 8 runs before the request is sent, so it happens whether or not the server accepts the
 * sale. sellParrot gets the bird's user id and no extra JSON data.
 */
package com.calnoria.android.game.egyptgame.activity;

import org.json.JSONArray;

import garteto.config.Bird;
import garteto.report.CreatureApi;
import garteto.game.RewardFeedback;

class BuyRequestTask implements Runnable {
    final BuyConfirmListener listener;
    private final Bird bird;

    BuyRequestTask(BuyConfirmListener listener, Bird bird) {
        this.listener = listener;
        this.bird = bird;
    }

    @Override
    public void run() {
        RewardFeedback.getInstance().applyChangeCenteredWith(8, bird, true);
        CreatureApi.sellParrot(this.bird.userParrotId, (JSONArray) null, new BuyResponseListener(this, bird));
    }
}
