package garteto.game;

import android.view.View;
import garteto.stage.GameStage;
import garteto.dialogs.CreatureInfoDialog;

/**
 * Closes the item message dialog and clears flagC, which the dialog left set while it was open.
 */
class DismissItemListener implements View.OnClickListener {
	final ItemMessageDialogTask owner;
	
    private final CreatureInfoDialog dialog;

	DismissItemListener(ItemMessageDialogTask owner, CreatureInfoDialog dialog) {
		this.owner = owner;
		
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		GameStage.instance.flagC = false;
	}    
}
