/*
 * Deferred step that fills a race dialog's content group. It first builds the creature list, which
 * creates the scroll pane, then adds every widget in a fixed order.
 */
package garteto.dialogs;

class AddActorsTask implements Runnable {
  
  final RaceDialog dialog;

  AddActorsTask(RaceDialog dialog) {
    this.dialog = dialog;
  }
  
  public void run() {
    // Must run before the adds below because it creates scrollPane; until then that field is
    // unset.
    dialog.buildItemList();

    // Actors added later draw on top, so the overlay sits at the back and the close button at the
    // front.
    dialog.contentGroup.addActor(dialog.overlay);
    dialog.contentGroup.addActor(dialog.background);
    dialog.contentGroup.addActor(dialog.scrollPane);
    dialog.contentGroup.addActor(dialog.startButton);
    dialog.contentGroup.addActor(dialog.coinIcon);
    dialog.contentGroup.addActor(dialog.costLabel);
    dialog.contentGroup.addActor(dialog.titleBackground);
    dialog.contentGroup.addActor(dialog.titleLabel);
    dialog.contentGroup.addActor(dialog.infoButton);
    dialog.contentGroup.addActor(dialog.leftIcon);
    dialog.contentGroup.addActor(dialog.rightIcon);
    dialog.contentGroup.addActor(dialog.messageLabel);
    dialog.contentGroup.addActor(dialog.closeButton);
  }
}
