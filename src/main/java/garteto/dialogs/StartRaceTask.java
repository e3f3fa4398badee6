/*
 * Queued task that starts a race. It shows the wait dialog, gives RaceManager a Runner built from
 * the owner stage and a copy of the selected creature's info, then switches to screen 3.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.creature.Runner;
import garteto.game.RaceManager;

class StartRaceTask implements Runnable {

  final StartButtonListener startListener;
  
  StartRaceTask(StartButtonListener startListener) {
    this.startListener = startListener;
    
  }
  public void run() {
    // show waiting for user race results
    BirdGame.getInstance().showWaitDialog();

    // set user runner and start
    RaceManager.getOrCreateInstance().setRacer(
        new Runner(startListener.dialog.owner,
            startListener.dialog.selectedItem.getCreature().getInfo().copy()));
    // The screen changes only after setRacer, so the racer is already set when that screen starts.
    BirdGame.getInstance().changeScreen(3);

  }
}
