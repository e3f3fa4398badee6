/*
 * Negative-button handler of the dialog built by ShowConfirmDialogTask: until ShopManager has
 * loaded it only shows a toast, otherwise it shows the wait dialog, makes the panel's creature the
 * current actor and has ParrotManager save its info; the dialog is dismissed either way.
 */
package garteto.dialogs;

import android.view.View;

import garteto.util.AppUtils;
import garteto.game.ParrotManager;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

import com.calnoria.android.game.egyptgame.BirdGame;

class ConditionalClickListener implements View.OnClickListener
{
    final ShowConfirmDialogTask owner;
    
    private final CreatureInfoDialog dialog;
    
    ConditionalClickListener(final ShowConfirmDialogTask owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        if (!ShopManager.loaded) {
            AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100372, 0);
        }
        else {
            BirdGame.getInstance().showWaitDialog();
            // owner.owner.owner walks ShowConfirmDialogTask, then ActionChangeListener, then
            // CreatureFeedPanel to reach the creature.
            UserDataManager.getInstance().setCurrentActor(this.owner.owner.owner.creature);
            ParrotManager.getInstance().saveCreature(this.owner.owner.owner.creature.getInfo());
        }
        this.dialog.dismiss();
    }
}
