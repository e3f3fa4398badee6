/*
 * For the given profile's level, notifies the current settings dialog if one is set, rewrites the
 * first column of the coin, food and stone price tables from matching payment products, then shows
 * the level-up dialog. Each table is written in two places, a static dialog array and the shared
 * config packages, keeping them in step.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile;
import garteto.dialogs.CoinPackDialog;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.LevelUpDialog;
import garteto.dialogs.PurchaseDialog;
import garteto.dialogs.SettingsDialog;
import garteto.config.Product;

class SpecieRefreshTask implements Runnable {
    final RewardFeedback owner;
    private final UserProfile info;

    SpecieRefreshTask(RewardFeedback owner, UserProfile info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // A null current dialog skips the notice.
        if (SettingsDialog.current != null) {
            SettingsDialog.current.onReady();
        }
        // Refresh the price tables for the user's level
        for (int i = 0; i < UserDataManager.getInstance().userInfo.config.coinSkus.length; i++) {
            Product p = UserDataManager.getInstance().userInfo.getCoinPaymentProduct(info.level, UserDataManager.getInstance().userInfo.config.coinSkus[i]);
            if (p != null) {
                // A SKU with no product for this level leaves both entries at their old amounts;
                // index i must be valid in the dialog array as well as the config array.
                CoinPurchaseDialog.pricePacks[i][0] = p.amount;
                UserDataManager.getInstance().userInfo.config.coinPackages[i][0] = p.amount;
            }
        }

        for (int i = 0; i < UserDataManager.getInstance().userInfo.config.foodSkus.length; i++) {
            Product p2 = UserDataManager.getInstance().userInfo.getFoodPaymentProduct(info.level, UserDataManager.getInstance().userInfo.config.foodSkus[i]);
            if (p2 != null) {
                CoinPackDialog.prices[i][0] = p2.amount;
                UserDataManager.getInstance().userInfo.config.foodPackages[i][0] = p2.amount;
            }
        }

        for (int i = 0; i < UserDataManager.getInstance().userInfo.config.stoneSkus.length; i++) {
            Product p3 = UserDataManager.getInstance().userInfo.getStonePaymentProduct(info.level, UserDataManager.getInstance().userInfo.config.stoneSkus[i]);
            if (p3 != null) {
                PurchaseDialog.priceTable[i][0] = p3.amount;
                UserDataManager.getInstance().userInfo.config.stonePackages[i][0] = p3.amount;
            }
        }
        // Shown last, after all prices are updated, on the game activity.
        new LevelUpDialog(BirdGame.getInstance().activity).show();
    }
}
