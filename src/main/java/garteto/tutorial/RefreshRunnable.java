/*
 * Resets tutorial-related UI: it refreshes the activity's loading dialog and clears the breed
 * dialog's effects and the contract dialog's overlay. Each step has its own null check, so any of
 * these may be absent.
 */
package garteto.tutorial;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.BreedDialog;
import garteto.dialogs.ContractDialog;

class RefreshRunnable implements Runnable
{
    final TutorialManager manager;
    
    RefreshRunnable(final TutorialManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        if (BirdGame.getInstance().activity.getLoadingDialog() != null) {
            BirdGame.getInstance().activity.getLoadingDialog().refresh();
        }
        if (BreedDialog.instance != null) {
            BreedDialog.instance.clearCrossBreedEffects();
        }
        if (ContractDialog.instance != null) {
            ContractDialog.instance.hideOverlay();
        }
    }
}
