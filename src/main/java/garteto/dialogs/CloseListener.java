/*
 * ChangeListener on SellHintDialog's close button: each change event closes the dialog and clears
 * the flag that the dialog's buildActors returns.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseListener extends ChangeListener {

   final SellHintDialog dialog;


   CloseListener(SellHintDialog dialog) {
      this.dialog = dialog;
   }

   public void changed(ChangeEvent event, Actor actor) {
      this.dialog.close();
      this.dialog.setVisible(false);
   }
}
