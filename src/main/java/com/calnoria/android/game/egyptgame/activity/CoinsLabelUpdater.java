/*
 * Re-reads the user info into the shop and writes the formatted coin, feather and stone amounts
 * into the three currency labels.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.widget.TextView;

import com.calnoria.egyptgame.R;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class CoinsLabelUpdater implements Runnable {
    final ShopDialog shop;

    CoinsLabelUpdater(ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void run() {
        // shop.userData is assigned first, so it is refreshed even if a later label update throws.
        // Any such exception is only printed, and the labels keep their old text.
        try {
            shop.userData = UserDataManager.getInstance().userInfo;
            ((TextView) shop.findViewById(R.id.money_coins)).setText(AppUtils.formatAmount(shop.userData.money));
            ((TextView) shop.findViewById(R.id.money_feather)).setText(AppUtils.formatAmount(shop.userData.feather));
            ((TextView) shop.findViewById(R.id.money_stone)).setText(AppUtils.formatAmount(shop.userData.stone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
