/*
 * Confirms a creature purchase from shop dialog 2.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Creature;
import garteto.dialogs.SelectionDialog;
import garteto.stage.GameStage;
import garteto.game.UserDataManager;

class ShopButtonListener implements View.OnClickListener {
    final ShopDialog shop;
    private final Creature creature;
    private final SelectionDialog dialog;

    ShopButtonListener(ShopDialog shop, Creature creature, SelectionDialog dialog) {
        this.shop = shop;
        this.creature = creature;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With a current building the wait dialog is shown and the purchase is submitted at once.
        // Without one, the shop closes, the buy is prepared and the stage gets notification 4.
        if (UserDataManager.getInstance().getCurrentBuilding() != null) {
            BirdGame.getInstance().showWaitDialog();
        }
        shop.dismissDialog(2);
        if (UserDataManager.getInstance().getCurrentBuilding() != null) {
            shop.submitPurchase(creature, dialog);
        } else {
            // suppressDismissLog is set before closeSafely, the same order
            // ItemInfoResponseListener uses.
            shop.suppressDismissLog = true;
            shop.closeSafely();
            shop.prepareBuy(creature, dialog);
            GameStage.instance.postNotification(4, null, null);
        }
    }
}
