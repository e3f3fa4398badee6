/*
 * Click handler for the spend dialog's exchange info label; each click passes a ShowWarningTask to
 * BirdGame's runOnUi.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class ExchangeClickListener implements View.OnClickListener {
    final CoinSpendDialog dialog;

    ExchangeClickListener(CoinSpendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        BirdGame.getInstance().runOnUi(new ShowWarningTask(this));
    }
}
