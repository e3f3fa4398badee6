/*
 * Positive button of the sell dialog: dismisses it, shows the wait dialog and queues a
 * SellCreatureTask that sends the sale; HideLoadingTask, handed on by SellResponseHandler, later
 * hides the wait dialog.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class SellConfirmClickListener implements View.OnClickListener
{
    final ShowSellConfirmDialogTask owner;
    
    private final CreatureInfoDialog dialog;
    
    SellConfirmClickListener(final ShowSellConfirmDialogTask owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdGame.getInstance().showWaitDialog();
        BirdGame.getInstance().queueRunnable(new SellCreatureTask(this));
    }
}
