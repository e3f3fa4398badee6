/*
 * Create-button handler for a user already in a clan: if the description is filled, it closes the
 * window and sends flag, description and clan type through updateClanFlag.
 */
package garteto.dialogs;

import android.view.View;

import garteto.game.ClanManager;

class CreateClanClickListener implements View.OnClickListener {

	final ClanJoinDialog dialog;
	
	CreateClanClickListener(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
    	// true skips the name check, since the name field is locked in this mode.
    	if (dialog.validateInputs(true)) {
			
    		dialog.dismiss();
    		ClanManager.getInstance().updateClanFlag(dialog.getFlagId(), dialog.descriptionInput.getText().toString(),
					dialog.getClanType(), "0");
    	}
		
	}

}
