/*
 * Builds and shows a CreatureInfoDialog on the game's activity with a message and two buttons,
 * positive to ConfirmActionClickListener and negative to ConditionalClickListener; both hold this
 * task so they can reach the panel's creature.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowConfirmDialogTask implements Runnable
{
    final ActionChangeListener owner;
    
    ShowConfirmDialogTask(final ActionChangeListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        creatureInfoDialog.setPositiveButton(BirdGame.getInstance().activity.getResources().getString(2131100617), new ConfirmActionClickListener(this, creatureInfoDialog)).setNegativeButton(BirdGame.getInstance().activity.getResources().getString(2131100616), new ConditionalClickListener(this, creatureInfoDialog)).setMessage(BirdGame.getInstance().activity.getResources().getString(2131100618));
        creatureInfoDialog.show();
    }
}
