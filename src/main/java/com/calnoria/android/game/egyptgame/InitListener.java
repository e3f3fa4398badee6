/*
 * Loading-finished callback that moves the game to the menu screen and creates the billing manager
 * matching MainActivity.gameMode ("2" or "5", none otherwise). It then disposes and clears the
 * loading screen.
 */
package com.calnoria.android.game.egyptgame;

import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.calnoria.android.game.egyptgame.billing.AmazonBillingManager;
import com.calnoria.android.game.egyptgame.billing.PaymentManager;

import garteto.screen.Callback;

class InitListener implements Callback {
    final BirdGame game;

    InitListener(BirdGame game){
        this.game = game;
    }

    @Override
    public void execute() {
        // The menu switch happens first, while loadingScreen is still set.
        game.changeScreen(2);

        if (MainActivity.gameMode.equals("2"))
            game.billingManager = new PaymentManager(game);
        else if (MainActivity.gameMode.equals("5"))
            game.billingManager = new AmazonBillingManager(game);

        // The null check keeps a second call from disposing it again.
        if (game.loadingScreen != null) {
            game.loadingScreen.dispose();
            game.loadingScreen = null;
        }
    }
}
