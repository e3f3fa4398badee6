/*
 * Task that builds a new race dialog on the current GameStage and shows it; the stored tutorial
 * dialog is not used.
 */
package garteto.dialogs;

import garteto.stage.GameStage;

class ReopenRaceDialogTask implements Runnable {
  final InfoDialog2 dialog;
  ReopenRaceDialogTask(InfoDialog2 dialog) {
    this.dialog = dialog;
  }
  public void run() {
    new RaceDialog(GameStage.instance).show();

  }
}
