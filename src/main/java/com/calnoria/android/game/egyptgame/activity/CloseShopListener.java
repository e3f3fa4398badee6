/*
 * Click handler that dismisses the shop's managed dialog with id 2.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class CloseShopListener implements View.OnClickListener {
    final ShopDialog shop;

    CloseShopListener(ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        shop.dismissDialog(2);
    }
}
