/*
 * Click listener with an empty body, so a view using it accepts clicks and does nothing.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ShopDialog shop;

    NoOpClickListener(ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
    }
}
