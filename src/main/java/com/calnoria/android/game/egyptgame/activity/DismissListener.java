/*
 * Negative button of the sell confirmation built by BuyDialogTask. It only dismisses that dialog,
 * so no sell request is sent and the bird stays owned.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class DismissListener implements View.OnClickListener {
    final BuyDialogTask task;
    private final CreatureInfoDialog creatureInfoDialog2;

    DismissListener(BuyDialogTask task, CreatureInfoDialog creatureInfoDialog2) {
        this.task = task;
        this.creatureInfoDialog2 = creatureInfoDialog2;
    }

    @Override
    public void onClick(View v) {
        creatureInfoDialog2.dismiss();
    }
}
