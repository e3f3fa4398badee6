/*
 * Handles the NameDialog result: a name change reports goal 13, records that a name exists, and
 * detaches and drops the listener's dialog.
 */
package garteto.actions;

import garteto.game.GamePreferences;
import garteto.game.GoalManager;
import garteto.dialogs.NameListener;

class DialogCallback implements NameListener {
	
	final OpenDialogTask owner;
	
	DialogCallback(OpenDialogTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onNameChanged(String name) {
		GoalManager.getInstance().handleGoal(13);
		GamePreferences.getInstance().setHasName(true);
		owner.owner.purchaseDialog.setCallback(null);
		owner.owner.purchaseDialog = null;
	}

	/**
	 * Errors are ignored, so the dialog keeps this callback and hasName stays unchanged.
	 */
	@Override
	public void onError(String errorMessage) {
	}

}
