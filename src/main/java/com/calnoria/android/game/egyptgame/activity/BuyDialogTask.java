/*
 * Builds and shows the dialog asking whether to sell a bird. Yes goes to BuyConfirmListener and No
 * to DismissListener, and both keep this task so later steps can reach the shop through listener.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;
import garteto.config.Bird;
import garteto.dialogs.CreatureInfoDialog;

class BuyDialogTask implements Runnable {
    final CancelBuyListener listener;
    private final Bird bird;

    BuyDialogTask(CancelBuyListener listener, Bird bird) {
        this.listener = listener;
        this.bird = bird;
    }

    @Override
    public void run() {
        CreatureInfoDialog creatureInfoDialog2 = new CreatureInfoDialog(BirdGame.getInstance().activity);
        // The format arguments are the bird's name and then its coin sell price, so the
        // placeholders in the string resource must follow that order.
        creatureInfoDialog2.setMessage(String.format(BirdGame.getInstance().activity.getResources().getString(R.string.are_sure_want_to_sell), bird.name, bird.sellPriceCoins));
        creatureInfoDialog2.setPositiveButton(R.string.yes_text, new BuyConfirmListener(this, creatureInfoDialog2, bird));
        creatureInfoDialog2.setNegativeButton(R.string.no_text, new DismissListener(this, creatureInfoDialog2));
        creatureInfoDialog2.show();
    }
}
