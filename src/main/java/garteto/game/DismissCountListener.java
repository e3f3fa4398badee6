package garteto.game;

import android.view.View;
import garteto.stage.GameStage;
import garteto.dialogs.CreatureInfoDialog;

/**
 * Closes the count dialog and clears flagC, which the dialog left set while it was open.
 */
class DismissCountListener implements View.OnClickListener {
	final CountDialogTask owner;
	
    private final CreatureInfoDialog dialog;

	DismissCountListener(CountDialogTask owner, CreatureInfoDialog dialog) {
		this.owner = owner;
		
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		GameStage.instance.flagC = false;
	}    
}
