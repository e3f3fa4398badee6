/*
 * Handles the negative button of the owned-bird dialog from ItemFlingListener. It posts
 * BuyDialogTask to the UI thread, which opens the sell confirmation, and then dismisses the
 * current dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Bird;
import garteto.dialogs.CreatureInfoDialog;

class CancelBuyListener implements View.OnClickListener {
    final ItemFlingListener owner;
    private final CreatureInfoDialog creatureInfoDialog;
    private final Bird bird;

    CancelBuyListener(ItemFlingListener owner, CreatureInfoDialog creatureInfoDialog, Bird bird) {
        this.owner = owner;
        this.creatureInfoDialog = creatureInfoDialog;
        this.bird = bird;
    }

    @Override
    public void onClick(View v) {
        BirdGame.getInstance().runOnUi(new BuyDialogTask(this, bird));
        creatureInfoDialog.dismiss();
    }
}
