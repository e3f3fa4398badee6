/*
 * scene2d listener bound to one creature row of a race dialog. Handling any event makes that row
 * the dialog's single selected item.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

class ItemClickListener implements EventListener {
  private final int index;
  final RaceDialog dialog;
  ItemClickListener(RaceDialog dialog, int index) {
    this.dialog = dialog;
    this.index = index;
  }
  
  public boolean handle(Event event) {
    // With nothing selected, only the new row is highlighted. Otherwise the old row is reset
    // first, so clicking the selected row again resets it and then reselects it.
    if (dialog.selectedItem == null) {
      // adding just the first one
      dialog.selectedItem = dialog.itemList.get(this.index);
      dialog.selectedItem.showSelected();
      
    } else {
      // deselect previous one
      dialog.selectedItem.showNormal();

      // select current
      dialog.selectedItem = dialog.itemList.get(this.index);
      dialog.selectedItem.showSelected();
    }

    // Returning true marks the event as handled.
    return true;
  }

}
