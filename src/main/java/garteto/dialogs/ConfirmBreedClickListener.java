/*
 * Handler for the price confirmation's negative button. After dismissing the confirmation, it
 * compares breedInfo.maxValue with the player's money and either records the pair and elixir in
 * pendingRecord, calls speedUpPair and closes BreedDialog, or opens CoinShortageDialog.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ParrotInfo;
import garteto.game.UserDataManager;

class ConfirmBreedClickListener
    implements android.view.View.OnClickListener
{

    final BreedDialog dialog;
    private final CreatureInfoDialog confirmDialog;

    ConfirmBreedClickListener(BreedDialog dialog, CreatureInfoDialog confirmDialog)
    {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        confirmDialog.dismiss();
        // Equal amounts pass: with money 50, a price of 50 submits and a price of 51 opens the
        // shortage dialog.
        if(dialog.breedInfo.maxValue <= UserDataManager.getInstance().userInfo.money)
        {
            UserDataManager.getInstance().pendingRecord = new ParrotInfo();
            UserDataManager.getInstance().pendingRecord.motherId = Integer.valueOf(dialog.firstCreature.getInfo().userParrotId);
            UserDataManager.getInstance().pendingRecord.fatherId = Integer.valueOf(dialog.secondCreature.getInfo().userParrotId);
            UserDataManager.getInstance().pendingRecord.elixirId = dialog.breedInfo.minValue;
            // Runs inside the click handler rather than being queued as BreedRequestTask.
            UserDataManager.getInstance().speedUpPair(dialog.firstCreature, dialog.secondCreature, dialog.breedInfo, dialog.source);
            dialog.closeDialog();
        } else
        {
            (new CoinShortageDialog(BirdGame.getInstance().activity)).show();
        }
    }
}
