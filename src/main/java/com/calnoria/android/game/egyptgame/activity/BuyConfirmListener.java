/*
 * Handles the Yes button of the sell confirmation. It closes that dialog, shows the wait dialog
 * and queues a BuyRequestTask that sends the sale. The task field is the first link in the chain
 * BuyResponseListener walks back to the shop.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Bird;
import garteto.dialogs.CreatureInfoDialog;

class BuyConfirmListener implements View.OnClickListener {
    final BuyDialogTask task;
    private final CreatureInfoDialog creatureInfoDialog2;
    private final Bird bird;

    BuyConfirmListener(BuyDialogTask task, CreatureInfoDialog creatureInfoDialog2, Bird bird) {
        this.task = task;
        this.creatureInfoDialog2 = creatureInfoDialog2;
        this.bird = bird;
    }

    @Override
    public void onClick(View v) {
        creatureInfoDialog2.dismiss();

        BirdGame.getInstance().showWaitDialog();
        BirdGame.getInstance().queueRunnable(new BuyRequestTask(this, bird));
    }
}
