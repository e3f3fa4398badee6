package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile;
import garteto.dialogs.CoinPackDialog;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.LevelUpDialog;
import garteto.dialogs.PurchaseDialog;
import garteto.dialogs.SettingsDialog;
import garteto.config.Product;

/**
 * Runnable that refreshes the level-dependent price tables for the given profile's level and then
 * shows the level-up dialog.
 */
class SpecieRefreshTask implements Runnable {
    final RewardFeedback owner;
    private final UserProfile info;

    SpecieRefreshTask(RewardFeedback owner, UserProfile info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (SettingsDialog.current != null) {
            SettingsDialog.current.onReady();
        }
        // Refresh the price tables for the user's level
        for (int i = 0; i < UserDataManager.getInstance().userInfo.priceData.packIds.length; i++) {
            Product p = UserDataManager.getInstance().userInfo.findPackProduct(info.level, UserDataManager.getInstance().userInfo.priceData.packIds[i]);
            // When no product exists for this level and id, both the dialog table and the stored
            // amount keep their old value.
            if (p != null) {
                // The dialog's static table and the user's stored amounts are set together so they
                // stay equal.
                CoinPurchaseDialog.pricePacks[i][0] = p.amount;
                UserDataManager.getInstance().userInfo.priceData.packAmounts[i][0] = p.amount;
            }
        }

        for (int i = 0; i < UserDataManager.getInstance().userInfo.priceData.coinIds.length; i++) {
            Product p2 = UserDataManager.getInstance().userInfo.findCoinProduct(info.level, UserDataManager.getInstance().userInfo.priceData.coinIds[i]);
            if (p2 != null) {
                CoinPackDialog.prices[i][0] = p2.amount;
                UserDataManager.getInstance().userInfo.priceData.coinAmounts[i][0] = p2.amount;
            }
        }

        for (int i = 0; i < UserDataManager.getInstance().userInfo.priceData.purchaseIds.length; i++) {
            Product p3 = UserDataManager.getInstance().userInfo.findPurchaseProduct(info.level, UserDataManager.getInstance().userInfo.priceData.purchaseIds[i]);
            if (p3 != null) {
                PurchaseDialog.priceTable[i][0] = p3.amount;
                UserDataManager.getInstance().userInfo.priceData.purchaseAmounts[i][0] = p3.amount;
            }
        }
        // The dialog is only shown once every table holds the new level's prices.
        new LevelUpDialog(BirdGame.getInstance().activity).show();
    }
}
