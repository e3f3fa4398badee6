/*
 * Handles the move button of the owned-bird dialog. It marks the bird as selected, closes the shop
 * and sets the pending-selection flag. It then asks UserDataManager to match and reward items
 * against the bird's habitats, and finally dismisses the dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.config.Bird;
import garteto.dialogs.CreatureInfoDialog;
import garteto.game.ParrotManager;
import garteto.game.UserDataManager;

class ConfirmBuyListener implements View.OnClickListener {
    final ItemFlingListener owner;
    private final Bird bird;
    private final CreatureInfoDialog creatureInfoDialog;

    ConfirmBuyListener(ItemFlingListener owner, Bird bird, CreatureInfoDialog creatureInfoDialog) {
        this.owner = owner;
        this.bird = bird;
        this.creatureInfoDialog = creatureInfoDialog;
    }

    @Override
    public void onClick(View v) {
        ParrotManager.getInstance().setSelected(bird);
        owner.shop.closeSafely();
        UserDataManager.getInstance().setPendingSelection(true);
        UserDataManager.getInstance().matchAndRewardItems(this.bird.habitats, false, false, false, true);
        creatureInfoDialog.dismiss();
    }
}
