/*
 * Click handler that buys the shop item currently selected in the flinger. It closes dialog 1,
 * shows the wait dialog and sends one of two requests, depending on the category.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.GameState;
import garteto.config.ShopItem;
import garteto.report.CreatureApi;

class ItemDetailListener implements View.OnClickListener {
    final ShopDialog shop;

    ItemDetailListener(ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        ShopItem shopItem = (ShopItem) shop.flinger.getSelectedItem().getData();
        shop.dismissDialog(1);

        BirdGame.getInstance().showWaitDialog();
        // Backgrounds, matched ignoring case, go through buyTheme, which only marks the item as
        // owned. Every other category fetches item resources, which ItemInfoResponseListener turns
        // into an object placed on the stage.
        if (shopItem.getCategory().equalsIgnoreCase("background")) {
            CreatureApi.buyTheme(shopItem.getItemId(),
                    "itemtype", GameState.sessionKey, new ItemDetailResponse(this, shopItem));
        } else {
            CreatureApi.getItemResources(shopItem.getItemId(), GameState.sessionKey, new ItemInfoResponseListener(this, shopItem));
        }
    }
}
